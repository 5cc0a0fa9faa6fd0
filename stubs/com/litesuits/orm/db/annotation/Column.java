// Stand-in for LiteOrm's @Column: the column name of a field.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String value();
}
