package com.taobao.api;

import java.io.Serializable;

/**
 * Base of the TOP domain beans; the mapper fills their @ApiField fields.
 */
public abstract class TaobaoObject implements Serializable {

	/**
	 * Keep at 1; a changed value stops beans serialized before from being read.
	 */
	private static final long serialVersionUID = 1L;

}
