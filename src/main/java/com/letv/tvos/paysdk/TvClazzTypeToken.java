package com.letv.tvos.paysdk;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;

/**
 * The device class reply: the class name as the entity.
 */
final class TvClazzTypeToken extends TypeToken<IResponse<String>> {
}
