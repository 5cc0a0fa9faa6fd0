// Stand-in for LiteOrm's @Ignore: the field is not stored.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {
}
