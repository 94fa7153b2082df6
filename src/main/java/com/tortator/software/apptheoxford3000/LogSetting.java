/*
 * Keeps three playback flags and converts them to and from a three-character text of '1' and '0'
 * in the order PlayRandom, PlaySound, PlayUs. Both constructors overwrite the false field
 * defaults.
 */
package com.tortator.software.apptheoxford3000;

public class LogSetting {
    public LogSetting(){PlayRandom = true; PlaySound = true; PlayUs = true;}
    /**
     * After trimming, "101" gives PlayRandom true, PlaySound false and PlayUs true. Any character
     * other than '1' reads as false. Any length other than 3 sets all three flags true.
     */
    public LogSetting(String text)
    {
        char[] chars = text.trim().toCharArray();
        if(chars.length == 3){
            String a = String.valueOf(chars[0]);
            String b = String.valueOf(chars[1]);
            String c = String.valueOf(chars[2]);
            this.PlayRandom = a.equals("1");
            this.PlaySound = b.equals("1");
            this.PlayUs = c.equals("1");
        }
        else {
            this.PlayRandom = true;
            this.PlaySound = true;
            this.PlayUs = true;
        }
    }
    public Boolean PlayRandom = false;
    public Boolean PlaySound = false;
    public Boolean PlayUs = false;
    private String Text ="";
    /**
     * This is the inverse of the text constructor. For example, flags true, false, true give
     * "101". The Text field is rebuilt on every call.
     */
    public String GetText()
    {
        Text = "";
        if(this.PlayRandom ) {
            Text+="1";
        }
        else  Text+="0";
        if(this.PlaySound ) {
            Text +="1";
        }
        else  Text +="0";
        if(this.PlayUs ) {
            Text +="1";
        }
        else  Text +="0";

        return Text;
    }
}
