/*
 * Checks AutenticacaoUtil: one fixed token for a known company, registration and date, the same
 * token computation run concurrently, and the calculaChar and formataZerosEsquerda helpers on
 * sample inputs.
 */
package com.pelrerel.autenticacao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class AutenticacaoUtilTest {

	@Test
	void obtemStringTokenDoDia() throws Exception {
		// 0100012345171226 + espelho, x2, +1234567890123456 (16 digitos); pares 38, 78, 02 por calculaChar
		assertEquals("M8A8C23444665928", AutenticacaoUtil.obtemStringToken("01", "00012345",
				new SimpleDateFormat("dd/MM/yyyy").parse("17/12/2026")));
	}

	@Test
	void tokensCalculadosAoMesmoTempoSaoOsDeCadaDia() throws Exception {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		Date[] datas = { formato.parse("17/12/2026"), formato.parse("03/05/2031") };
		// Expected tokens are computed serially first, so the concurrent run only has to reproduce
		// them.
		String[] esperados = { AutenticacaoUtil.obtemStringToken("01", "00012345", datas[0]),
				AutenticacaoUtil.obtemStringToken("01", "00012345", datas[1]) };
		ExecutorService threads = Executors.newFixedThreadPool(8);
		try {
			List<Future<String>> tokens = new ArrayList<Future<String>>();
			// Tasks alternate the two dates by index parity, so a result mixed up between
			// concurrent calls shows as the wrong date's token.
			for (int i = 0; i < 20000; i++) {
				Date data = datas[i % 2];
				tokens.add(threads.submit(() -> AutenticacaoUtil.obtemStringToken("01", "00012345", data)));
			}
			for (int i = 0; i < tokens.size(); i++) {
				// Futures are read in submission order, so parity picks the matching expected
				// token.
				assertEquals(esperados[i % 2], tokens.get(i).get());
			}
		} finally {
			// The finally block shuts the pool down even when an assertion fails.
			threads.shutdown();
		}
	}

	@Test
	void calculaCharParImparEForaDaFaixa() {
		assertEquals("M8", AutenticacaoUtil.calculaChar(38));
		assertEquals("0H", AutenticacaoUtil.calculaChar(7));
		// 100 yields the placeholder ?? rather than a pair.
		assertEquals("??", AutenticacaoUtil.calculaChar(100));
	}

	@Test
	void formataZerosEsquerdaSoCompleta() {
		assertEquals("00012345", AutenticacaoUtil.formataZerosEsquerda("12345", 8));
		// Input longer than the width comes back unchanged, not truncated.
		assertEquals("123456789", AutenticacaoUtil.formataZerosEsquerda("123456789", 8));
	}
}
