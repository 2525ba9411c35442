/*
 * Turns numeric error codes, given as text or as int, into user-facing messages read from the
 * app's string resources. The two String overloads convert the code and delegate to the int
 * overload, which picks a resource in one switch and reads it through getResIdString. Most paths
 * fall back to the same server error string, which the int overload loads before the switch and
 * keeps when a code has no label or its own lookup throws. The String overloads also return that
 * string when delegation fails. No state is kept between calls, so the methods can be called in
 * any order and from any caller that holds a Context.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.http.model.BaseReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Holds only static methods and declares no fields, so nothing here needs an instance or any setup
 * before use.
 */
public class ErrorMessageUtils
{

    /**
     * Parses the code strictly with Integer.parseInt and passes an empty string as the third
     * argument. For example, "0105" parses to 105 and yields error_code_message_0105. "abc", ""
     * and "2147483648" (one past Integer.MAX_VALUE) throw NumberFormatException, are logged, and
     * yield the server error text. A null code also throws NumberFormatException and takes the
     * same fallback path.
     */
    public static String getErrorMessage(Context PContext, String PErrorCode)
    {
        try
        {
            // Leading zeros are accepted by parseInt, so "0101" and "101" select the same message,
            // and "-1" parses to -1 and reaches the case for -1 and 0.
            return getErrorMessage(PContext, Integer.parseInt(PErrorCode), "");
        }
        catch(Exception e)
        {
            // This catch covers parse failures and anything the int overload lets escape; the only
            // lookup there that is not wrapped in its own try is the initial server error lookup.
            Log.e("exception", Log.getStackTraceString(e));
        }
        // Uses the same server error resource that the int overload starts from, so a code that
        // cannot be parsed and a code with no label show identical text.
        return PContext.getResources().getString(R.string.error_code_message_server_error);
    }
    /**
     * Checks the text with CheckUtil.isInteger before converting, rather than relying on an
     * exception, and forwards PTemp unchanged to the int overload. A code such as "507" that
     * passes the check selects error_code_message_0507. A code that fails the check keeps the
     * initial value and ends at the int overload's final return.
     */
    public static String getErrorMessage(Context PContext, String PErrorCode, String PTemp)
    {
        // Non-numeric codes fall back to -100, which maps to the generic server error
        int mErrorCode = -100;
        if(CheckUtil.isInteger(PErrorCode))
        {
            // This conversion sits outside the try block below, so that try only catches
            // exceptions raised by the int overload.
            mErrorCode = Integer.valueOf(PErrorCode);
        }
        try
        {
            // -100 matches no case label, so it reaches the final return of the int overload,
            // which holds the text loaded before the switch.
            return getErrorMessage(PContext, mErrorCode, PTemp);
        }
        catch(Exception e)
        {
            Log.e("exception", Log.getStackTraceString(e));
        }
        // Goes through getResIdString, so with a null Context this fallback returns null instead
        // of a message.
        return getResIdString(PContext, R.string.error_code_message_server_error);
    }
    /**
     * Maps a numeric code to a string resource with one switch. mResult starts as the server error
     * text, so any code without a label, such as 175 or 512, drops out of the switch and returns
     * it at the end. Each labeled case overwrites mResult with its own resource inside a try. If
     * that lookup throws, the catch returns the untouched default, so a missing resource falls
     * back to the generic message for that code alone. Case labels are unique constants, so their
     * order has no effect, and giving a code its own message means adding one label.
     */
    public static String getErrorMessage(Context PContext, int PErrorCode, String PTemp)
    {
        // Loaded before the switch and outside any try, this is the only lookup here whose failure
        // leaves the method, and both String overloads catch it. With a null Context it is null,
        // and every later lookup is null as well, so a null Context returns null for every code.
        String mResult = getResIdString(PContext, R.string.error_code_message_server_error);
        // Labels are not in numeric order: 145 appears between 120 and 121, and 178, 177, 176 run
        // backwards. Search for a code before adding it, because a duplicate label does not
        // compile.
        switch(PErrorCode)
        {
            // Code 100 reads the network exception message. Apart from the server error lookups
            // for 104, -1 and 0, it is the only case whose resource is not named after its number.
            case 100:
                // Each case has its own try, so a missing resource for one code only affects that
                // code. The same shape repeats for every labeled case below.
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_network_exception);
                }
                catch(Exception e)
                {
                    // The assignment above did not complete, so mResult still holds the server
                    // error text from before the switch, and that text is what gets returned.
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // Codes 101 to 120 each read a resource named after the code padded to four digits, so
            // 101 reads error_code_message_0101 and 120 reads error_code_message_0120, with 104 as
            // the exception.
            case 101:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0101);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 102:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0102);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 103:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0103);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 104 has no numbered resource and re-reads the server error string. Its result
            // matches the default text, but the lookup is repeated under its own try.
            case 104:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_server_error);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 105:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0105);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 106:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0106);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 107:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0107);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 108:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0108);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 109:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0109);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 110:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0110);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 111:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0111);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 112:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0112);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 113:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0113);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 114:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0114);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 115:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0115);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 116:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0116);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 117:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0117);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 118:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0118);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 119:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0119);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 120:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0120);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 145 sits out of order between 120 and 121. Its neighbours 142 and 143 are in the
            // shared generic group near the end, and 144 has no label at all.
            case 145:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0145);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 121 has its own message, while the neighbouring codes 122 to 125 return the generic
            // text through the shared group below.
            case 121:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0121);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 132 reads its own resource, but 133 is listed in the shared group and returns the
            // generic text.
            case 132:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0132);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // Codes 161 to 166 each read their padded resource. 167 and 169 have no label, and 168
            // is handled separately further down.
            case 161:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0161);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 162:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0162);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 163:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0163);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 164:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0164);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 165:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0165);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 166:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0166);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 173, 174 and 176 to 178 have their own messages. 175 has no label and reaches the
            // final return, and 171 is in the shared generic group.
            case 173:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0173);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 174:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0174);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 178, 177 and 176 appear in descending order, which has no effect on which case runs.
            case 178:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0178);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 177:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0177);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 176:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0176);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 207 and 211 have messages, so within 201 to 211 only 206 and 208 to 210 reach the
            // final return with the default text.
            case 207:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0207);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 211:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0211);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 139 to 141 each read their own resource even though they are listed after 211.
            case 139:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0139);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 140:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0140);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 141:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0141);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 168 is kept apart from the 161 to 166 block but follows the same padded naming,
            // reading error_code_message_0168.
            case 168:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0168);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // The 5xx cases cover every code from 500 to 511 plus 518 to 520, listed in scattered
            // order. 512 to 517 have no label and return the default text.
            case 501:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0501);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 507:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0507);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 510:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0510);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 511:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0511);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 519:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0519);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 504:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0504);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 518:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0518);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 500:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0500);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 508:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0508);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 505:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0505);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 506:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0506);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 520:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0520);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 502:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0502);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 509:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0509);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 503:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_0503);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 301 to 303 and 305 have their own messages, while 304 and 306 to 315 are listed in
            // the shared generic group below.
            case 301:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0301);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 302:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0302);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 303:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0303);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 305:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0305);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 201 to 205 form a contiguous block, each reading the resource padded from its code,
            // for example 203 reads error_code_message_0203.
            case 201:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0201);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 202:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0202);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 203:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0203);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 204:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0204);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 205:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0205);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // 401 to 410 form a contiguous block with one padded resource per code, so 410 reads
            // error_code_message_0410.
            case 401:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0401);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 402:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0402);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 403:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0403);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 404:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0404);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 405:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0405);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 406:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0406);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 407:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0407);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 408:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0408);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 409:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0409);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 410:
                try
                {
                	mResult = getResIdString(PContext, R.string.error_code_message_0410);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // Four-digit codes use the code itself as the resource suffix. 1222 and 3018 are the
            // only four-digit codes with their own messages, while 1213, 1221, 1992 and the 9xxx
            // codes return the default.
            case 1222:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_1222);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            case 3018:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_3018);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;

            // These codes do no lookup and return the server error text loaded before the switch,
            // the same result an unlisted code gets at the end. To give one of them a specific
            // message, move it out of this group into its own case. 1 is listed here, while -1 and
            // 0 are handled just below.
            case 1:
            case 133:
            case 142:
            case 143:
            case 152:
            case 1213:
            case 1221:
            case 125:
            case 122:
            case 1992:
            case 123:
            case 124:
            case 651:
            case 652:
            case 663:
            case 711:
            case 171:
            case 720:
            case 721:
            case 730:
            case 731:
            case 751:
            case 781:
            case 801:
            case 304:
            case 306:
            case 307:
            case 308:
            case 309:
            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
            case 315:
            case 9001:
            case 9002:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9008:
            case 9009:
            case 9014:
            case 9017:
            case 9022:
            case 9032:
            case 9042:
            case 9045:
            case 9046:
            case 9047:
            case 9054:
            case 9056:
            case 9057:
            case 9063:
            case 9801:
                return mResult;

            // -1 and 0 re-read the server error string under their own try. The result matches the
            // default, and a failed lookup still returns that default.
            case -1: 
            case 0:
                try
                {
                    mResult = getResIdString(PContext, R.string.error_code_message_server_error);
                }
                catch(Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                    return mResult;
                }
                return mResult;
        }
        // Reached only by codes with no label, such as the -100 fallback from the String overload,
        // negative codes other than -1, and gaps like 175 or 512.
        return mResult;
    }

    /**
     * Every case in the int overload and the fallback of the second String overload read their
     * text here. A null Context returns null instead of throwing. A missing resource id makes
     * getString throw Resources.NotFoundException, which the surrounding try blocks catch.
     */
    private static String getResIdString(Context PContext, int PResId)
    {
        if(PContext == null)
        {
            return null;
        } else
        {
            return PContext.getResources().getString(PResId);
        }
    }

    /**
     * The two handleError overloads differ only in which BaseReturn type they accept, this one
     * from the http.model package and the next from okhttp.model, so a call is resolved by the
     * argument's static type.
     */
    public static void handleError(BaseReturn baseReturn)
    {
    }

    public static void handleError(com.evmelin.Telecarecloud.okhttp.model.BaseReturn baseReturn)
    {
    }
}
