// xUtils 2 stand-in.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * This stub takes a single view id, while xUtils declares an int array so that one method can
	 * handle several views.
	 */
	int value();
}
