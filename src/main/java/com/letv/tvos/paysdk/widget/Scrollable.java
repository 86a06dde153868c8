/*
 * Package-private empty interface; implementing it only adds a type tag.
 */
package com.letv.tvos.paysdk.widget;

interface Scrollable {}
