/*
 * Password-based encryption of byte arrays with PBEWithMD5AndDES, using the same salt and 1000
 * iterations in both methods. Encryption Base64-encodes the input before encrypting, and
 * decryption decrypts then Base64-decodes, so output of secretEncrypt round-trips only with the
 * same key. Any exception, such as a null argument or bad padding, is logged and null is returned.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.util.Base64;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SecretUtils {

    /**
     * 加密
     */
    public static byte[] secretEncrypt(String key,byte[] srcData){

        byte[] encryptionData = null;
        try{
            PBEKeySpec pbeKeySpec= new PBEKeySpec(key.toCharArray());	
            // The key is derived from the password on every call; the parameters below must match
            // secretDecrypt.
            SecretKey secretKey = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(pbeKeySpec);

            byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
            int iterationCount = 1000;
            PBEParameterSpec  pbeParamSpec= new PBEParameterSpec(salt, iterationCount);
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");

            cipher.init(Cipher.ENCRYPT_MODE, secretKey,pbeParamSpec);
            // Base64.DEFAULT encoding inserts line breaks, which are encrypted too and removed
            // again when secretDecrypt decodes.
            byte[] base64data = Base64.encode(srcData, Base64.DEFAULT);
            encryptionData=  cipher.doFinal(base64data);

        }catch(Exception e){
            Log.e("exception", Log.getStackTraceString(e));
        }	
        return encryptionData;
    }

    /**
     * 解密
     */
    public static byte[] secretDecrypt(String key,byte[] srcData){	
        byte[] encryptionData = null;
        try{
            // Create PBE Key	
            PBEKeySpec pbeKeySpec= new PBEKeySpec(key.toCharArray());	
            SecretKey secretKey = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(pbeKeySpec);

            byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
            int iterationCount = 1000;	
            PBEParameterSpec  pbeParamSpec= new PBEParameterSpec(salt, iterationCount);
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey,pbeParamSpec);
            // Steps run in reverse order of secretEncrypt: decrypt first, then Base64-decode to
            // recover the original bytes.
            encryptionData=  cipher.doFinal(srcData);
            encryptionData= Base64.decode(encryptionData, Base64.DEFAULT);


        }catch(Exception e){
            Log.e("exception", Log.getStackTraceString(e));
        }
        return encryptionData;
    }	
}
