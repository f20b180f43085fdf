/*
 * Empty package-private class with no members or behavior.
 */
package com.garnorio.ccpay.adapter;

class Placeholder {
}
