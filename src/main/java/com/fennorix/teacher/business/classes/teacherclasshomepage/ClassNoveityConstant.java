package com.fennorix.teacher.business.classes.teacherclasshomepage;

/**
 * Declares an empty class with no fields or methods.
 */
public class ClassNoveityConstant {
}
