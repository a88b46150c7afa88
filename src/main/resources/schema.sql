-- MariaDB schema of the user, proxy, charge and guild tables; db/setup.sh loads it.

CREATE TABLE IF NOT EXISTS user (
	uid BIGINT NOT NULL AUTO_INCREMENT,
	puid VARCHAR(64) NOT NULL,
	platId INT NOT NULL,
	nickname VARCHAR(64),
	agency INT NOT NULL DEFAULT 0,
	flag INT NOT NULL DEFAULT 0,
	registerTime DATETIME,
	accessTime DATETIME,
	refreshTime DATETIME,
	PRIMARY KEY (uid),
	UNIQUE KEY plat_puid (platId, puid),
	KEY nickname (nickname),
	KEY agency (agency)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS proxy (
	uid VARCHAR(64) NOT NULL,
	invitation INT NOT NULL,
	authorization INT NOT NULL DEFAULT 0,
	district INT NOT NULL DEFAULT 0,
	flag INT NOT NULL DEFAULT 0,
	createTime DATETIME,
	PRIMARY KEY (uid),
	KEY invitation (invitation),
	KEY authorization (authorization)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS charge (
	orderId VARCHAR(64) NOT NULL,
	uid BIGINT NOT NULL,
	agency INT NOT NULL DEFAULT 0,
	diamond INT NOT NULL DEFAULT 0,
	status INT NOT NULL DEFAULT 0,
	apple_receipt VARCHAR(4096),
	time DATETIME,
	PRIMARY KEY (orderId),
	KEY apple_receipt (apple_receipt(64)),
	KEY time (time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS guild (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(64),
	master VARCHAR(255),
	notice VARCHAR(1024),
	playType BLOB,
	registerTime DATETIME,
	serverId INT NOT NULL DEFAULT 0,
	member MEDIUMTEXT,
	apply MEDIUMTEXT,
	gameRecord MEDIUMBLOB,
	dbca TEXT,
	PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;
