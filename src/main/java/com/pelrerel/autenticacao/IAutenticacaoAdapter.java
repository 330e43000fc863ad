/*
 * Contract for an access check: set the environment, call hasAcesso, then read the id and message
 * it left.
 */
package com.pelrerel.autenticacao;

import java.util.Map;

public interface IAutenticacaoAdapter {

	public abstract boolean hasAcesso(Map parametros) throws Exception;

	public abstract String getCorpId();

	public abstract String getMensagem();

	public abstract void setAmbiente(String ambiente);

}
