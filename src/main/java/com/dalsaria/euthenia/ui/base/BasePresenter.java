package com.dalsaria.euthenia.ui.base;

/**
 * Base of the SDK's senders and presenters.
 */
public abstract class BasePresenter {
}
