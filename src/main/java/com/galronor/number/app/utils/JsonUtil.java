/*
 * Reads a JSON array from an asset file, and reads typed values out of JSONObjects. Each getter
 * returns a caller-supplied default instead of throwing when a key is absent or its value cannot
 * be converted. The asset reader returns null on any read or parse failure.
 */
package com.galronor.number.app.utils;

import android.text.TextUtils;

import com.galronor.number.app.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据工具类
 */
public class JsonUtil {


    /**
     * 获取asserts目录下的文件并转换成json数组
     * @param fileName 文件名称
     */
    public static JSONArray buildJSONObject(String fileName){
        // Stays null if the asset cannot be opened or read, or if the text is not a JSON array.
        JSONArray result = null;
        // The reader uses the platform default charset and is closed when the block ends.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(BaseApplication.getContext().getAssets().open(fileName)))) {
            String line;
            StringBuilder content = new StringBuilder();
            while((line=reader.readLine())!=null){
                // readLine drops line breaks, so lines are joined directly; JSON treats the
                // dropped newlines as whitespace between tokens.
                content.append(line);
            }
            result = new JSONArray(content.toString());
        }catch (IOException | JSONException e){

        }
        return result;
    }

    public static int getIntValueByKeyForJSON(JSONObject json, String key, int defaultValue){
        int value = defaultValue;
        try{
            if(json != null && json.has(key)){
                // getInt coerces numbers and numeric strings by truncating: 3.9 or "3.9" gives 3,
                // while "abc" throws and the catch returns defaultValue.
                value = json.getInt(key);
            }
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }

    public static long getLongValueByKeyForJSON(JSONObject json, String key, long defaultValue){
        long value = defaultValue;
        try{
            if(json != null && json.has(key)){
                value = json.getLong(key);
            }
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }

    public static double getDoubleValueByKeyForJSON(JSONObject json, String key, double defaultValue) {
        double value = defaultValue;
        try{
            if(json != null && json.has(key)){
                value = json.getDouble(key);
            }
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }

    public static String getStringValueByKeyForJSON(JSONObject json, String key, String defaultValue) {
        String value = defaultValue;
        try{
            if(json != null && json.has(key)){
                value = json.getString(key);
                // getString turns a JSON null into the text "null" and numbers into text. So {"k":
                // null} and {"k": ""} both give defaultValue, while {"k": 5} gives "5".
                if(TextUtils.isEmpty(value) || "null".equals(value)){
                    value = defaultValue;
                }
            }
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }

    public static Boolean getBooleanValueByKeyForJSON(JSONObject json, String key, Boolean defaultValue){
        // json must be non-null here, since has() is called before the try.
        if(!json.has(key)){
            return defaultValue;
        }
        Boolean value = defaultValue;
        try{
            // getBoolean accepts true or false, or the strings "true" and "false" in any case;
            // anything else throws and falls back to defaultValue.
            value = json.getBoolean(key);
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }

    public static JSONObject getJSONObjectValueByKeyForJSON(JSONObject json, String key, JSONObject defaultValue){
        if(!json.has(key)){
            return defaultValue;
        }
        JSONObject value = defaultValue;
        try{
            // A value that is not an object, such as an array, throws and yields defaultValue.
            value = json.getJSONObject(key);
        }catch (Exception ex){
            value = defaultValue;
        }
        return value;
    }
}
