/*
 * Function from one value of type A to one value of type B, used by ListUtils.join.
 */
package com.dalsaria.euthenia.util.function;

public interface Mapper<A, B> {

    B apply(A a);
}
