/*
 * Holds one vocabulary entry that Gson fills from the group's JSON by field name, so a missing key
 * keeps its default. The three code methods rebuild a string from the 36-character CO value, each
 * putting a fixed two-character literal at a different place.
 */
package com.tortator.software.apptheoxford3000;

import android.net.Uri;

public class TuVung {
    public String CO = "";
    public String TE = "";
    public String CT = "";
    public String UK = "";
    public String US = "";
    public String KT = "";
    private Uri Uri;
    public int Index = 0;
    /**
     * Prefix "ta", then CO characters 0–15 and 20–35 (32 in all), with the literal after character
     * 0, for 36 characters in total. A CO shorter than 36 overruns the array and returns "".
     */
    public String GetCodeUs(){
        try{
            String code = "ta";
            char[] charCode = CO.toCharArray();
            for(byte i = 0; i < 36; i ++){
                if(i <= 15 || i>= 20){
                    code += charCode[i];
                    if(i == 0){
                        code += "6a";
                    }
                }
            }
            return code;
        }
        catch (Exception e){
            return "";
        }
    }
    /**
     * Same build as GetCodeUs, but the literal goes after character 9.
     */
    public String GetCodeUk(){
        try{
            String code = "ta";
            char[] charCode = CO.toCharArray();
            for(byte i = 0; i < 36; i ++){
                if(i <= 15 || i>= 20){
                    code += charCode[i];
                    if(i == 9){
                        code += "4d";
                    }
                }
            }
            return code;
        }
        catch (Exception e){
            return "";
        }
    }
    /**
     * Same build again, with the literal after character 15.
     */
    public String GetCodeImage(){
        try{
            String code = "ta";
            char[] charCode = CO.toCharArray();
            for(byte i = 0; i < 36; i ++){
                if(i <= 15 || i>= 20){
                    code += charCode[i];
                    if(i == 15){
                        code += "5b";
                    }
                }
            }
            return code;
        }
        catch (Exception e){
            return "";
        }
    }

    public int GetIndex(){
        return Index;
    }
    public void SetUri(Uri key){
        this.Uri = key;
    }
    public Uri GetUri(){
        return Uri;
    }
}
