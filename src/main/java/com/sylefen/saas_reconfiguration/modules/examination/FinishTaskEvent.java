/*
 * Carries one boolean, pop, set in the constructor and read through isPop; there is no setter.
 */
package com.sylefen.saas_reconfiguration.modules.examination;

/**
 * 结束考试相关任务的事件，pop表示是否退出
 */
public class FinishTaskEvent {
	private boolean pop;

	public FinishTaskEvent(boolean pop) {
		this.pop = pop;
	}

	public boolean isPop() {
		return pop;
	}
}
