package com.dalsaria.euthenia.response;

import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer: a JSON object with a "code" (0 is success) and what each response reads.
 */
public abstract class BaseResponse {

    public Integer code;

    public final void parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Read before the subclass parse runs, so subclasses can already see the code.
        code = JsonUtils.getInteger(jsonObject, "code");
        parse(jsonObject);
    }

    protected void parse(JSONObject jsonObject) throws JSONException {
    }

    public final boolean isSuccess() {
        // A missing code counts as failure, not success.
        return code != null && code == 0;
    }

    @Override
    public String toString() {
        return "code=" + code + ", ";
    }
}
