-- SUBSTITUTO dos dados do banco real: quem pode entrar em cada ambiente do FDS001 de stubs/fds001.sql.
INSERT INTO DSWEB.ACESSO VALUES ('01', '00012345', '01'), ('01', '00054321', '02');
INSERT INTO JTRACH.ACESSO VALUES ('01', '00012345', '01'), ('02', '00000777', '01');
INSERT INTO PRDBAT.ACESSO VALUES ('01', '00012345', '01'), ('03', '00099999', '01');
