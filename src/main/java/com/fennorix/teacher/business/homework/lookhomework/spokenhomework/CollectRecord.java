/*
 * A public class with no fields, methods or constructor.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

public class CollectRecord {
}
