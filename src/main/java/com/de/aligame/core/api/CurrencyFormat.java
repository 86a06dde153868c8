/*
 * Formats an amount in cents as a yuan string that drops trailing zero digits. Worked cases: 1234
 * gives "12.34", 1230 gives "12.3", 1200 gives "12", 1205 gives "12.05", and -150 gives "- 1.5",
 * with a space after the sign. isEmpty treats null and zero-length strings alike.
 */
package com.de.aligame.core.api;

public class CurrencyFormat {

    public static String formatCents(long cents) {
        final boolean negativeSign = cents < 0 ? true : false;
        if (negativeSign) {
        	
        	cents = -cents;
        }
        long yuan = cents / 100;
        // Digits come from integer division on the positive value: for 1205, yuan 12, jiao 0, fen
        // 5, so the three-part format prints "12.05".
        long jiao = (cents - yuan * 100)/ 10;
        long fen = cents - yuan * 100 - jiao * 10;

        String result;
        if (jiao == 0 && fen == 0) {
            result = "" + yuan;
        }else{
        	if (fen == 0) {
        		result = String.format("%d.%d", yuan, jiao);
        	}else{
        		result = String.format("%d.%d%d", yuan, jiao,fen);
        	}
        }
        if(negativeSign){
        	result ="- " + result;
        }
        return result;
    }

	public static boolean isEmpty(String s) {
			return s == null || s.length() == 0;
		}

}
