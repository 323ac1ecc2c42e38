/*
 * Lists video encoding presets as width, height, bitrate in kbps and frame rate, plus a Custom
 * entry that starts at 0x0, 640 kbps and 20 fps. Width and height change only on the Custom entry,
 * while the bitrate and frame rate setters change any preset.
 */
package com.taldelor.live.publisher;

public enum VideoPreset {
    /**
     * 自定义设定
     */
    VideoPresetCustom(),

    /**
     * 480x272@480k
     */
    VideoPreset480x272(480, 272, 480, 20),

    /**
     * 640x360@640k
     */
    VideoPreset640x360(640, 360, 640, 20),

    /**
     * 854x480@720k
     */
    VideoPreset854x480(854, 480, 720, 20),

    /**
     * 320x240@480k
     */
    VideoPreset320x240(320, 240, 480, 20),

    /**
     * 640x480@640k
     */
    VideoPreset640x480(640, 480, 640, 20),

    /**
     * 768x576@720k
     */
    VideoPreset768x576(768, 576,720, 20),

    ;

    private int width;
    private int height;
    private int bps = 640; //kbps
    private int fps = 20;

    VideoPreset() {

    }

    VideoPreset(int width, int height, int bps, int fps) {
        this.width = width;
        this.height = height;
        this.bps = bps;
        this.fps = fps;
    }

    public int getVideoWidth() {
        return width;
    }

    public void setVideoWidth(int width) {
        if (this == VideoPresetCustom) {
            this.width = width;
        }
    }

    public int getVideoHeight() {
        return height;
    }

    public void setVideoHeight(int height) {
        if (this == VideoPresetCustom) {
            this.height = height;
        }
    }

    public int getBps() {
        return bps;
    }

    /**
     * Has no Custom check: setBps(800) on VideoPreset640x360 changes that shared enum constant for
     * every place that uses it, and setFps behaves the same way.
     */
    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
}
