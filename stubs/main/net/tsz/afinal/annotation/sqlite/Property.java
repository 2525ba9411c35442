package net.tsz.afinal.annotation.sqlite;

/*
 * Stand-in for the afinal library's @Property annotation (afinal is not served): names the column
 * of a field. Fields without it are stored under their own name; a static field is stored only
 * when it carries this annotation.
 */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    String column() default "";
}
