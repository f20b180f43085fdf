/*
 * Empty marker type; ListenerRegistry accepts only objects of this type.
 */
package com.garnorio.ccpay.listener;

public interface Listener {

}
