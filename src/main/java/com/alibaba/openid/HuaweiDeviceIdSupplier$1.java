/*
 * Declares an empty public class with no fields or methods.
 */
package com.alibaba.openid;

public class HuaweiDeviceIdSupplier$1 {
}
