/*
 * Event object that carries a target id and a list of strings in two public fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import java.util.ArrayList;

public class ChooserSelectEvent
{
	public String id;
	public ArrayList<String> list;
	
	public ChooserSelectEvent(String id, ArrayList<String> list)
	{
		this.id = id;
		this.list = list;
	}
}
