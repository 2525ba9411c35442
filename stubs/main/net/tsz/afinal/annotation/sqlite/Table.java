package net.tsz.afinal.annotation.sqlite;

/*
 * Stand-in for the afinal library's @Table annotation (afinal is not served): names the SQLite
 * table that FinalDb keeps a class in. An empty name means the class's simple name.
 */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
