package com.pelrerel.autenticacao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class AutenticacaoUtilTest {

	@Test
	void obtemStringTokenDoDia() throws Exception {
		// 0100012345171226 + espelho, x2, +1234567890123456 (16 digitos); pares 38, 78, 02 por calculaChar
		assertEquals("M8A8C23444665928", AutenticacaoUtil.obtemStringToken("01", "00012345",
				new SimpleDateFormat("dd/MM/yyyy").parse("17/12/2026")));
	}

	@Test
	void calculaCharParImparEForaDaFaixa() {
		assertEquals("M8", AutenticacaoUtil.calculaChar(38));
		assertEquals("0H", AutenticacaoUtil.calculaChar(7));
		assertEquals("??", AutenticacaoUtil.calculaChar(100));
	}

	@Test
	void formataZerosEsquerdaSoCompleta() {
		assertEquals("00012345", AutenticacaoUtil.formataZerosEsquerda("12345", 8));
		assertEquals("123456789", AutenticacaoUtil.formataZerosEsquerda("123456789", 8));
	}
}
