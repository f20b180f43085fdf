/*
 * Lets a component be asked to load its content again.
 */
package com.garnorio.ccpay.feature;

/**
 * 用于标记可重新加载的组件
 *
 */
public interface Reloadable {

    public void reload();
}
