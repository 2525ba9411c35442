package net.tsz.afinal.annotation.sqlite;

/*
 * Stand-in for the afinal library's @Id annotation (afinal is not served): marks the primary key
 * field. An empty column means the field's name.
 */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
