-- Sample question bank: built into the asset ModeloEnemaa by the build (sqlite3).
-- Texts are stored shifted by 7, as AppUtils.unscrambleText reads them.
CREATE TABLE ZQUESTAO (Z_PK INTEGER PRIMARY KEY, ZID_QUESTAO INTEGER, ZDISCIPLINA TEXT, ZANO INTEGER,
  ZENUNCIADO TEXT, ZENUNCIADO_IMG TEXT, ZALTERNATIVA_A TEXT, ZALTERNATIVA_B TEXT, ZALTERNATIVA_C TEXT,
  ZALTERNATIVA_D TEXT, ZALTERNATIVA_E TEXT, ZALTERNATIVA_A_IMG TEXT, ZALTERNATIVA_B_IMG TEXT,
  ZALTERNATIVA_C_IMG TEXT, ZALTERNATIVA_D_IMG TEXT, ZALTERNATIVA_E_IMG TEXT, ZRESPOSTA INTEGER, ZFAVORITA INTEGER);
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
INSERT INTO ZQUESTAO VALUES (1, 1, 'Matemática', 2010, 'X|hu{v''ð''9''2'':F', '', ';', '<', '=', '>', '?', '', '', '', '', '', 2, 0);
INSERT INTO ZQUESTAO VALUES (2, 2, 'Matemática', 2010, 'Vizly}l''v''nyèmpjv5''X|hs''ð''v''}hsvy''tèptv''kh''m|uîêvF', 'enunciado_mat_2010_2.png', '87', '97', ':7', ';7', '<7', '', '', '', '', '', 3, 0);
INSERT INTO ZQUESTAO VALUES (3, 3, 'Matemática', 2010, 'X|hs''ð''h''yhp''x|hkyhkh''kl''?8F', '', '>', '?', '@', '87', '88', '', '', '', '', '', 3, 0);
INSERT INTO ZQUESTAO VALUES (4, 4, 'Matemática', 2010, 'X|hu{v''ð''8<,''kl''977F', '', '8<', '97', '9<', ':7', ':<', '', '', '', '', '', 4, 0);
INSERT INTO ZQUESTAO VALUES (5, 5, 'Matemática', 2010, '\t''{ypéun|sv''{lt''éun|svz''kl''<7·''l''=7·5''X|hu{v''tlkl''v''{lyjlpyvF', '', '=7·', '>7·', '?7·', '@7·', '877·', '', '', '', '', '', 2, 0);
INSERT INTO ZQUESTAO VALUES (6, 6, 'Matemática', 2011, 'X|hu{v''ð''>''Þ''?F', '', '<;', '<=', '<?', '=;', ';?', '', '', '', '', '', 2, 0);
INSERT INTO ZQUESTAO VALUES (7, 7, 'Matemática', 2011, 'X|hs''ð''v''wyúptv''uātlyv''kh''zlx|ñujph''93'';3''?3''8=F', '', '8?', '9;', ':9', '97', ':7', '', '', '', '', '', 3, 0);
INSERT INTO ZQUESTAO VALUES (8, 8, 'Biologia', 2010, 'X|hs''mpn|yh''ylwylzlu{h''|th''jðs|sh''}lnl{hsF', '', '', '', 'Uluo|th''klshz', 'Hz''k|hz', 'Uêv''ð''wvzzô}ls''zhily', 'alt_bio_2010_1_a.png', 'alt_bio_2010_1_b.png', '', '', '', 1, 0);
INSERT INTO ZQUESTAO VALUES (9, 9, 'Biologia', 2010, 'Vukl''vjvyyl''h''mv{vzzôu{lzlF', '', 'Tp{vjûukyph', 'Jsvyvwshz{v', 'Ypivzzvtv', 'Uājslv', 'Spzvzzvtv', '', '', '', '', '', 2, 0);
INSERT INTO ZQUESTAO VALUES (10, 10, 'Biologia', 2011, 'X|hs''ð''h''tvsðj|sh''x|l''jhyylnh''h''pumvythîêv''nluð{pjhF', '', 'KUH', 'H[W', 'Nspjvzl', 'Spwôkpv', '', '', '', '', '', '', 1, 0);
INSERT INTO ZQUESTAO VALUES (11, 11, 'Biologia', 2011, 'Vz''nsúi|svz''}lytlsovz''{yhuzwvy{ht''wypujpwhstlu{lA', '', 'Vpnñupv', 'Hu{pjvywvz', 'Ovytûupvz', 'Wshx|l{hz', 'Lupthz', '', '', '', '', '', 1, 0);
INSERT INTO ZQUESTAO VALUES (12, 12, 'História', 2011, 'Lt''x|l''huv''mvp''wyvjshthkh''h''Ylwāispjh''uv''IyhzpsF', '', '8?99', '8???', '8??@', '8@:7', '8@=;', '', '', '', '', '', 3, 0);
