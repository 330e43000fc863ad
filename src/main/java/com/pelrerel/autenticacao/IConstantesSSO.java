/*
 * Shared names: the parameter keys hasAcesso reads (company, registration, sequence), other
 * request and configuration keys, and the procedure name with a schema prefix per environment,
 * joined to name the called procedure.
 */
package com.pelrerel.autenticacao;

public interface IConstantesSSO {

	public static final String USER_TOKEN = "user-token";

	public static final String PARAM_ACTION = "DS_ACT_DST";

	public static final String PARAM_URI = "uri";

	public static final String PARAM_URL = "CD_URL_DST";

	public static final String CD_EMPGCB_FUN = "CD_EMPGCB_FUN";

	public static final String CD_FUN = "CD_FUN";

	public static final String CD_LAFRC_SEQ = "CD_LAFRC_SEQ";

	public static final String CONFIG_FILE_NAME = "CONFIG_FILE_NAME";
	
	public final static String NOME_PROCEDURE = "FDS001";
	
	/**
	 * Each prefix ends in a dot, so prefix plus NOME_PROCEDURE forms a schema-qualified name.
	 */
	public final static String AMBIENTE_DES = "DSWEB.";
	
	public final static String AMBIENTE_HOM = "JTRACH.";
	
	public final static String AMBIENTE_PROD = "PRDBAT.";
}
