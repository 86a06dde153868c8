/*
 * Holds constants and lookup tables that translate external results into internal integer codes.
 * MessageCodeMapper maps exact server message strings, and ErrorCodeMapper maps auth codes -1001
 * to -1007 onto the -2200 range. Both return -1000 for anything unlisted, the code ErrorMessages
 * shows as unknown error. getClientVersion picks one of two version strings by its flag.
 */
package com.de.aligame.core.api;

import java.util.HashMap;

public class McConstants {
	
	public static String getClientVersion(boolean local) {
		return local ? "ostv_5.3.1.0" : "ostv_3.2.0";
	}
	
	public static enum LeaderboardScoreType {
		METHOD_CUSTOMS_PASS("customs pass"),
		METHOD_LEVEL("level"),
		METHOD_RESULT("result"),
		METHOD_PROP("prop"),
		METHOD_STATE("state"),
		METHOD_OTHER("other");
		
		private final String label;
		
		private LeaderboardScoreType(String label) {
			this.label = label;
		}
		
		/**
		 * Returns the label, not Enum.name(): METHOD_CUSTOMS_PASS.getName() gives "customs pass",
		 * while name() gives "METHOD_CUSTOMS_PASS".
		 */
		public String getName() {
			return label;
		}
	}
	
	public static class MessageCodeMapper {
		private static HashMap<String, Integer> messages = new HashMap<String, Integer>();
		/**
		 * These fields are public and not final, but the map holds the strings present at class
		 * initialisation, so reassigning them later does not change lookups.
		 */
		public static String LUCKY_TRUE = "is_lucky:true"; 
		public static String LUCKY_FALSE = "is_lucky:false";

		static {
			messages.put(LUCKY_TRUE, -1);
			messages.put(LUCKY_FALSE, -2101);
			messages.put("isv.award-useup", -2105);
			messages.put("isv.invalid-alipay-id", -2106);
			messages.put("isv.invalid-biz-parameter", -2103);
			messages.put("isv.invalid-limit-overflow", -2104);
			messages.put("isv.invalid-parameter", -2102);
			messages.put("isv.system-service-busy", -2107);
			messages.put("session-expired", -2209);
			messages.put("sessionkey-not-generated-by-server", -2210);
		}

		/**
		 * Matching is exact and case-sensitive; a null message finds no HashMap entry and also
		 * yields -1000.
		 */
		public static int mapMessage(String message) {
			Integer code = messages.get(message);
			if (code == null) {
				return -1000;
			}
			return code;
		}
	}
	
	public static class ErrorCodeMapper {
		private static HashMap<Integer, Integer> codes = new HashMap<Integer, Integer>();
		static {
			codes.put(-1001, -2200);
			codes.put(-1002, -2201); //网络
			codes.put(-1003, -2202); //未登录淘宝账号
			codes.put(-1004, -2203); //没有授权
			codes.put(-1005, -2204); //包名不存在
			codes.put(-1006, -2205); //按返回键
			codes.put(-1007, -2211);
		}
		
		/**
		 * For example -1003 maps to -2202, while an unlisted code such as 0 maps to -1000.
		 */
		public static int mapCode(int code){
			Integer newcode = codes.get(code);
			if(newcode == null){
				return -1000;
			}else{
				return newcode;
			}
		}
	}

}
