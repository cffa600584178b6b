/*
 * Declares an empty class with no fields or methods.
 */
package com.fennorix.teacher.business.common.constant;

public class KeHaiConstant {
}
