package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import org.litepal.crud.DataSupport;

/**
 * An advert kept in the local LitePal store for the user; the store is cleared when the user logs
 * out.
 */
@NotProguard
public class Advert extends DataSupport {
}
