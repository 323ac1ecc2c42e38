/*
 * Keeps one shared Plans instance, created when the class loads.
 */
package com.cyvatix.base.config;

import com.cyvatix.base.Plans;

public class Config_Plan {
	public static Plans plans = new Plans();
}
