package com.letv.commons.net.controller;

import com.letv.commons.net.NetManager;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.commons.net.Url;

import java.lang.reflect.Type;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): loads one Url through
 * NetManager, parses the answer into the given type and passes it to a DataResponse.
 */
public class DataGetController<T> {

	private final Url url;
	private final Type type;
	private final DataResponse response;

	public DataGetController(Url url, Type type, DataResponse response) {
		this.url = url;
		this.type = type;
		this.response = response;
	}

	public void loadData() {
		NetManager.getInstance().doRequest(url, new RequestHttpCallback(type) {
			@Override
			public void onFailure(int status, String error) {
				if (response != null) {
					response.failMsg(error, status);
				}
			}

			@Override
			public void responseSuccess(Object o) {
				if (response != null) {
					response.setData(o, null);
				}
			}
		});
	}
}
