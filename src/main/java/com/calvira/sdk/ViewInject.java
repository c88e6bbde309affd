/*
 * Runtime retention is required because injectViews reads the annotation by reflection while the
 * app runs.
 */
package com.calvira.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field; value() is the view id name. ResourceHelper.injectViews fills it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    String value();
}
