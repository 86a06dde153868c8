/*
 * Static lookup from authorization result codes -1001 through -1009 to user-facing Chinese
 * messages; getMessage returns null for any other code. AccountManager produces -1004 when no
 * service is bound and -1008 when a remote call throws.
 */
package galritix;

import java.util.HashMap;
import java.util.Map;

public class AuthErrorMessages {
    private static Map<Integer, String> messages = new HashMap<Integer, String>();

    static {
        messages.put(-1001, "授权成功");
        messages.put(-1002, "授权失败网络异常");
        messages.put(-1003, "授权失败用户未登录淘宝账号");
        messages.put(-1004, "授权失败没有绑定授权服务");
        messages.put(-1005, "授权失败客户端包名不存在");
        messages.put(-1006, "授权失败用户在授权界面按返回键");
        messages.put(-1007, "授权失败其他错误");
        messages.put(-1008, "远程服务调用异常");
        messages.put(-1009, "设备不支持登录授权");
    }

    public static String getMessage(int msgCode) {
        return messages.get(msgCode);
    }
}
