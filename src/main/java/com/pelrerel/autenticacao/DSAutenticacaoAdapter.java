/*
 * Decides whether an employee may get in by reading company, registration and sequence from a
 * parameter map, padding them, adding a token built from them and today's date, and handing the
 * joined string to a stored procedure picked by environment. The DataSource is looked up once
 * through JNDI and cached in a static field, and a missing or closed connection gets one retry
 * after two seconds. hasAcesso leaves its message and the company-plus-registration id in instance
 * fields, so getMensagem and getCorpId report the last call. setAmbiente must be given DES, HOM or
 * PRO before hasAcesso, or the call throws.
 */
package com.pelrerel.autenticacao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DSAutenticacaoAdapter implements IAutenticacaoAdapter, IConstantesSSO {
	/**
	 * Shared by every instance; getDataSource fills it on first use and reuses it afterwards.
	 */
	private static DataSource dataSource;

	/**
	 * Set only once the procedure has answered; an earlier return leaves it null or holding the
	 * previous call's id.
	 */
	private String corpId = null;

	/**
	 * Holds the last validation error or the text part of the procedure's reply; the initial text
	 * remains only until hasAcesso first sets it.
	 */
	private String mensagem = "SEM MSG1";

	private static String VERSAO = "VERSAO 1.0-1";

	private String ambiente = null;

	/* (non-Javadoc)
	 * @see com.pelrerel.autenticacao.IAutenticacaoAdapter#hasAcesso(java.util.Map)
	 */
	public boolean hasAcesso(Map parametros) throws Exception{
		System.out.println("DSAutenticacaoAdapter - versão: " + VERSAO);
		Connection conn = null;
		CallableStatement cs = null;
		ResultSet rs = null;

		String empresa = primeiroValor(parametros, CD_EMPGCB_FUN);
		String matricula = primeiroValor(parametros, CD_FUN);
		String sequencia = primeiroValor(parametros, CD_LAFRC_SEQ);
		// A missing sequence is rejected before company and registration are looked at.
		if (sequencia == null) {
			mensagem = "Sequencia inválida";
			System.out.println(mensagem);
			return false;
		}
		// A one-character sequence is padded to two, e.g. "7" becomes "07"; longer values pass
		// unchanged.
		sequencia = (sequencia.length() == 1 ? "0" + sequencia : sequencia);

		if ((empresa == null) || (empresa.length() < 1) || (matricula == null) || (matricula.length() < 1)) {
			mensagem = "Empresa ou matricula inválida " + empresa + "  " + matricula;
			System.out.println(mensagem);
			return false;
		}

		// Preenche a empresa e matricula com zeros a esquerda ate o tamanho padrao
		empresa = AutenticacaoUtil.formataZerosEsquerda(empresa, 2);
		// Padding only adds zeros and never cuts, so a three-character company such as "123" stays
		// three long and is rejected by the next check.
		matricula = AutenticacaoUtil.formataZerosEsquerda(matricula, 8);

		if ((empresa.length() != 2) || (matricula.length() != 8)) {
			mensagem = "Erro tamanho matricula ou empresa " + empresa + "  " + matricula;
			System.out.println(mensagem);
			return false;
		}

		// Padded values give a 16-character token, so with a two-digit sequence the parameter is
		// 2+8+2+16 = 28 characters.
		String strToken = AutenticacaoUtil.obtemStringToken(empresa, matricula, new Date());

		// Monta a string unica de parametros de entrada para chamada da procedure
		String param = empresa + matricula + sequencia + strToken;

		try {
			conn = getPooledConnection();
			String proc = "";
			// The schema prefix depends on the environment, e.g. "HOM" gives "JTRACH.FDS001";
			// null, empty or any other value leaves proc empty and throws, and the finally block
			// still closes the connection.
			if (this.ambiente != null && !this.ambiente.equals("")) {
				if (this.ambiente.equals("DES")) {
					proc = AMBIENTE_DES + NOME_PROCEDURE;
				} else if (this.ambiente.equals("HOM")) {
					proc = AMBIENTE_HOM + NOME_PROCEDURE;
				} else if (this.ambiente.equals("PRO")) {
					proc = AMBIENTE_PROD + NOME_PROCEDURE;
				}
			}
			if (proc.equals("")) {
				throw new Exception("Identificador de ambiente inválido! O valor deve ser DES, HOM ou PRO.");
			}
			// One input string and one CHAR output holding the reply.
			cs = conn.prepareCall("{ call " + proc + " (?,?) }");
			cs.setString(1, param);
			cs.registerOutParameter(2, Types.CHAR);

			cs.execute();

			String resposta = cs.getString(2);
			// Reply layout: first character is the return code, next two are the error code, the
			// rest is the message; the reply needs at least three characters.
			String retCode = resposta.substring(0, 1);
			String codigoErro = resposta.substring(1, 3);
			mensagem = resposta.substring(3, resposta.length());

			System.out.println("AUTH: matricula: " + empresa + "-" + matricula + " ret:" + retCode + " codErr:" + codigoErro);
			System.out.println("AUTH: " + mensagem);

			corpId = empresa + matricula;

			// Access is granted only when the return code is "0".
			return ("0".equals(retCode));

		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			closeAll(conn, cs, rs);
		}
	}

	/**
	 * First-attempt errors are only logged; the finally block then retries once, and only the
	 * second attempt's SQLException reaches the caller.
	 */
	private Connection getPooledConnection() throws SQLException {
		Connection conn = null;
		try {
			conn = getDataSource().getConnection();
		} catch (SQLException e) {
			System.out.println("Erro getPooledConnection : " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro getPooledConnection : " + e.getMessage());
			e.printStackTrace();
		} finally {
			// Se a conexao nao foi obtida ou esta fechada, espera 2 segundos e tenta obter outra;
			// se a nova tentativa falhar, lanca a excecao
			if (conn == null || conn.isClosed()) {
				try {
					// An interrupted wait is logged and the retry still runs.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				try {
					conn = getDataSource().getConnection();
				} catch (SQLException e) {
					System.out.println("Erro2 getPooledConnection : " + e.getMessage());
					e.printStackTrace();
					throw e;
				}

			}
		}
		return conn;
	}

	private static DataSource getDataSource() throws SQLException {
		// Tries java:comp/env first, then the bare name; if both fail it raises SQLException, so
		// callers handle one exception type.
		if (dataSource == null) {
			InitialContext ic;
			try {
				ic = new InitialContext();
				Context envCtx = (Context) ic.lookup("java:comp/env");
				// Busca pelo data source
				dataSource = (DataSource) envCtx.lookup("DSAutenticacaoAdapter");
				System.out.println("Achou o DataSource: java:comp/env/DSAutenticacaoAdapter");
			} catch (NamingException e) {
				// Se não achar tenta chamada alternativa
				try {
					ic = new InitialContext();
					dataSource = (DataSource) ic.lookup("DSAutenticacaoAdapter");
					System.out.println("Achou o DataSource: DSAutenticacaoAdapter");
				} catch (NamingException e1) {
					System.out.println("FALHA AO TENTAR OBTER O DATASOURCE");
					e.printStackTrace();
					throw new SQLException("FALHA AO TENTAR OBTER O DATASOURCE");
				}
			}
		}
		return dataSource;
	}

	// Parametro ausente no mapa do request vale null
	private static String primeiroValor(Map parametros, String nome) {
		// Values are expected as String arrays, as in a servlet parameter map; only the first is
		// used.
		String[] valores = (String[]) parametros.get(nome);
		return (valores == null ? null : valores[0]);
	}

	/**
	 * Each close sits in its own try so one failure does not skip the rest.
	 */
	private final void closeAll(Connection con, Statement stmt, ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (stmt != null)
				stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (con != null)
				con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrerel.autenticacao.IAutenticacaoAdapter#getCorpId()
	 */
	public String getCorpId() {
		return corpId;
	}

	/* (non-Javadoc)
	 * @see com.pelrerel.autenticacao.IAutenticacaoAdapter#getMensagem()
	 */
	public String getMensagem() {
		return mensagem;
	}


	/* (non-Javadoc)
	 * @see com.pelrerel.autenticacao.IAutenticacaoAdapter#setAmbiente(java.lang.String)
	 */
	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}
}
