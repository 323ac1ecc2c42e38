/*
 * Extends BaseTaotaoModel with a PartId field and nothing else.
 */
package com.cyvatix.base.response.model;

public class IeltsModel extends BaseTaotaoModel{
	public int PartId;
}
