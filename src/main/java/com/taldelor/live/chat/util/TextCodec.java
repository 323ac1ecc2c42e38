/*
 * Converts between strings and bytes in one shared charset and turns text into a lowercase
 * hexadecimal MD5 digest. md5String runs stringToBytes, then md5HexBytes, then bytesToString, so a
 * null input is hashed as the empty string. An encoding failure is printed and answered with a
 * fallback value rather than thrown.
 */
package com.taldelor.live.chat.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextCodec
{
    /**
     * Used by every conversion here except md5HexBytes, which encodes its hex text as UTF-8 by
     * name.
     */
    static String charset = "utf-8";
    
    
    public static String bytesToString(byte[] data)
    {
        try { return data == null ? null:new String(data, charset); }
        catch(UnsupportedEncodingException e) { e.printStackTrace(); }
        // Reached only when the charset name is unsupported; a null array returns null, not this
        // empty string.
        return "";
    }
    
    public static String md5String(String s)
    {
        return bytesToString(md5HexBytes(stringToBytes(s)));
    }
    
    public static byte[] md5HexBytes(byte[] data)
    {
        MessageDigest algorithm = null;
        
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(data);
        }
        catch(NoSuchAlgorithmException nsae)
        {
            System.out.println("NoSuchAlgorithmException caught!");
            // Ends the process when MD5 is unavailable, so algorithm is not null once digest is
            // reached.
            System.exit(-1);
        }
        
        byte[] md5_bytes = algorithm.digest();
        StringBuffer hexStr = new StringBuffer();
        for (int i = 0; i < md5_bytes.length; i++)
        {
            // Each byte is masked to 0..255 and padded to two digits, so 0x0A becomes "0a" rather
            // than "a"; a 16-byte digest always gives 32 characters.
            if(Integer.toHexString(0xFF & md5_bytes[i]).length() == 1)
                hexStr.append("0").append(Integer.toHexString(0xFF & md5_bytes[i]));
            else
                hexStr.append(Integer.toHexString(0xFF & md5_bytes[i]));
        }
        byte[] hex_bytes;
        // The hex text is ASCII, so its UTF-8 form has one byte per digit: 32 bytes for an MD5
        // digest.
        try { hex_bytes = hexStr.toString().getBytes("utf-8"); }
        catch(UnsupportedEncodingException e){ e.printStackTrace(); return null; }
        
        return hex_bytes;
    }
    
    public static String bytesRangeToString(byte[] data, int offset, int len)
    {
        // offset and len must lie inside data, or the String constructor throws an exception that
        // is not caught here.
        try { return data == null ? null:new String(data, offset, len, charset); }
        catch(UnsupportedEncodingException e) { e.printStackTrace(); }
        return "";
    }
    
    public static byte[] stringToBytes(String data)
    {
        // A null string is encoded as the empty string, giving an empty array rather than null.
        try { return (data == null ? "":data).getBytes(charset); }
        catch(UnsupportedEncodingException e) { e.printStackTrace(); }
        return null;
    }
    
    public static String nullToEmpty(String s)
    {
        return s == null ? "":s;
    }
    
    public static CharSequence nullToEmptyChars(CharSequence s)
    {
        return s == null ? "":s;
    }
    
    public static String[] split(String s, String splitStr)
    {
        // splitStr is read as a regular expression by String.split, and a null s throws.
        return s.split(splitStr);
    }
    
    public static boolean isBlank(String s)
    {
        // A string of only whitespace counts as blank.
        return (s == null || s.trim().length() == 0);
    }
}
