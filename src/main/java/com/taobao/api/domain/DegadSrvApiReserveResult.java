package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;

/**
 * A TOP domain bean named by the fields of other beans; nothing reads its values.
 */
public class DegadSrvApiReserveResult extends TaobaoObject {

	/**
	 * Keep at 1 like the other beans when adding fields.
	 */
	private static final long serialVersionUID = 1L;

}
