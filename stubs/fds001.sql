-- SUBSTITUTO do procedimento de autenticacao FDS001 do banco real da empresa (indisponivel aqui).
-- Carregado pelo stubs/inicia-banco.sh em cada esquema: DSWEB (DES), JTRACH (HOM) e PRDBAT (PRO).
-- Entrada: empresa (2) + matricula (8) + sequencia + token (16, no fim).
-- Saida: codigo de retorno (1) + codigo de erro (2) + mensagem; "0" libera o acesso.

-- Quem pode entrar neste ambiente
CREATE OR REPLACE TABLE ACESSO (
	CD_EMPGCB_FUN CHAR(2) NOT NULL,
	CD_FUN CHAR(8) NOT NULL,
	CD_LAFRC_SEQ VARCHAR(8) NOT NULL,
	PRIMARY KEY (CD_EMPGCB_FUN, CD_FUN, CD_LAFRC_SEQ)
);

DELIMITER //

-- Mesma conversao de AutenticacaoUtil.calculaChar (0..99)
CREATE OR REPLACE FUNCTION CALCULA_CHAR(num INT) RETURNS CHAR(2) DETERMINISTIC
	RETURN IF(num % 2 = 0,
		CONCAT(CHAR(65 + num % 26 USING ascii), num % 10),
		CONCAT(num DIV 10, CHAR(65 + num % 26 USING ascii)))
//

CREATE OR REPLACE PROCEDURE FDS001(IN param VARCHAR(64), OUT resposta VARCHAR(100))
BEGIN
	DECLARE empresa CHAR(2) DEFAULT LEFT(param, 2);
	DECLARE matricula CHAR(8) DEFAULT SUBSTRING(param, 3, 8);
	DECLARE sequencia VARCHAR(8) DEFAULT SUBSTRING(param, 11, CHAR_LENGTH(param) - 26);
	DECLARE base CHAR(16) DEFAULT CONCAT(empresa, matricula, DATE_FORMAT(CURDATE(), '%d%m%y'));
	DECLARE limite DECIMAL(20) DEFAULT 10000000000000000;
	DECLARE num DECIMAL(20);
	DECLARE token CHAR(16);

	-- Mesmos passos de AutenticacaoUtil.obtemStringToken, com o dia de hoje
	SET num = (CAST(base AS DECIMAL(20)) + CAST(REVERSE(base) AS DECIMAL(20))) MOD limite;
	SET num = (num * 2) MOD limite;
	SET num = (num + 1234567890123456) MOD limite;
	SET token = LPAD(num, 16, '0');
	SET token = CONCAT(CALCULA_CHAR(LEFT(token, 2)), CALCULA_CHAR(SUBSTRING(token, 3, 2)),
		CALCULA_CHAR(SUBSTRING(token, 5, 2)), SUBSTRING(token, 7));

	IF RIGHT(param, 16) <> token THEN
		SET resposta = '101Token inválido';
	ELSEIF EXISTS (SELECT 1 FROM ACESSO WHERE CD_EMPGCB_FUN = empresa AND CD_FUN = matricula
			AND CD_LAFRC_SEQ = sequencia) THEN
		SET resposta = '000Acesso liberado';
	ELSE
		SET resposta = '102Usuário sem acesso neste ambiente';
	END IF;
END
//

DELIMITER ;
