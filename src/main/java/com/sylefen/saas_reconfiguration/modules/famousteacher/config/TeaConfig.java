/*
 * Holds the Bundle argument key TeaViewPagerAdapter uses to hand each fragment its tab index.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.config;

/**
 * 跳转传值
 * 
 */
public class TeaConfig {

	public static final String Tea_Detail = "tea_detaiil";
}
