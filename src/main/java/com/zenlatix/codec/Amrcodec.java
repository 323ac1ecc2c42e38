package com.zenlatix.codec;

/**
 * amr编码类 使用下列native C函数接口
 */
public class Amrcodec {

    /**
     * This lazy singleton has no synchronization, so two threads calling getInstance at the same
     * moment can each create an instance.
     */
    private static Amrcodec instance = null;
    static {
        // The static block loads the native "amr" library when the class is first used, so every
        // native method below needs that library on the load path or class init fails.
        System.loadLibrary("amr");
    }

    public static Amrcodec getInstance() {
        if (instance == null) {
            instance = new Amrcodec();
        }
        return instance;
    }

    /**
     * amr编码初试化
     *
     * @param dtx
     * @param mode
     * @return 编码句柄
     */
    public native long encodeInit(int dtx, int mode);

    /**
     * amr编码
     *
     * @param s
     *            要编码的short型值 必须是一个音频帧大小
     * @param frameSize
     *            要编码的音频帧大小 byte[]形式
     * @param out
     *            要输出的数据
     * @param bitsPerSample
     *            采样精度，每次采样的bit数目
     * @param sampleRate
     *            的采样率（22050，44100）
     * @param channels
     *            信道的数目（1，2）
     * @param handle
     *            编码句柄
     */
    public native short[] amrEncode(short[] s, int frameSize, byte[] out,
            int bitsPerSample, int sampleRate, int channels, long handle);

    /**
     * amr编码释放句柄
     *
     * @param amr_enc_state
     *            句柄
     */
    public native int encodeExit(long amr_enc_state);

    /**
     * amr解码初始化
     *
     * @return 解码句柄
     */
    public native long decodeInit();

    /**
     * amr解码
     *
     * @param bytes
     *            解码出来的音频byte[]数据
     * @param data
     *            要转化的short类型数据
     * @param size
     *            解码音频帧大小
     * @param bitsPerSample
     *            采样精度，每次采样的bit数目
     * @param sampleRate
     *            采样率
     * @param channels
     *            通道
     * @param state
     *            解码句柄
     * @return int
     */
    public native int amrDecode(byte[] bytes, short[] data, int size,
            int bitsPerSample, int sampleRate, long state);

    /**
     * amr解码释放句柄
     *
     * @param amr_decode_state
     *            句柄
     * @return int
     */
    public native int decodeExit(long amr_decode_state);

    /**
     * soundTouch 系统
     * @param handlertouch
     * @param tempo
     * @param handle
     */
    public native void enableSoundTouch( int handlertouch, float tempo, long handle);
    /**
     * This takes the same long handle that enableSoundTouch receives.
     */
    public native void disableSoundTouch( long handle);
    /**
     * The output array must be provided by the caller, and the int result comes straight from the
     * native side.
     */
    public native int  doSoundTouch(  short[] input,  int nsample ,short[] output, int channels, long handle );


    /**
     * These AECM methods are static and take no handle, unlike the codec methods, so every caller
     * shares one native state.
     */
    public static native void WebRtcAecmCreate(int handler,int nmode);
    public static native void WebRtcAecmReset();
    public static native void WebRtcAecmBufferFarend(short[] farendData,int samplesLen);
    public static native void WebRtcAecmBufferDestroy();
    public static native int WebRtcAecmProcess(short[] inputData1, short[] inputData2, short[] outputData, int channel, int sampleRate,boolean isProcessTwo);
    /**
     * These public static fields hold the encoder and decoder handles, and zero means no handle
     * has been set yet.
     */
    public static long amrenc = 0;
    public static long amrdec = 0;
}
