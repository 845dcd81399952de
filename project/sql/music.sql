-- Database music and every table the DAOs and the mapper XML use.
-- Load it with: mariadb -uroot < project/sql/music.sql (it keeps rows that are already there)
CREATE DATABASE IF NOT EXISTS music DEFAULT CHARACTER SET utf8mb4;
USE music;

CREATE TABLE IF NOT EXISTS userlist (
    personCode VARCHAR(32) PRIMARY KEY,
    uname VARCHAR(64),
    pwd VARCHAR(64),
    personListened INT DEFAULT 0,
    personLevel INT DEFAULT 0,
    token VARCHAR(64),
    session VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS adminlist LIKE userlist;

CREATE TABLE IF NOT EXISTS indentlist (
    personCode VARCHAR(32),
    ordersID VARCHAR(64) PRIMARY KEY,
    playListId INT,
    id VARCHAR(32),
    price DOUBLE,
    ServStatus INT
);

CREATE TABLE IF NOT EXISTS asktime (
    id INT PRIMARY KEY,
    AskTime VARCHAR(32),
    num INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS linecount (
    linecount VARCHAR(32) PRIMARY KEY,
    num INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ipaddress (
    IPaddress VARCHAR(64) PRIMARY KEY,
    num INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS Province (
    ProvinceId VARCHAR(32),
    ProvinceName VARCHAR(64),
    num INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ProvinceAdd (
    PName VARCHAR(64) PRIMARY KEY,
    num INT DEFAULT 0,
    pc INT DEFAULT 0,
    phone INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS userdetail (
    personCode VARCHAR(32) PRIMARY KEY,
    pictUrlStatus INT,
    fileName VARCHAR(255),
    pictUrl VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS songlist (
    id VARCHAR(32) PRIMARY KEY,
    name VARCHAR(255),
    singer VARCHAR(255),
    orderby INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS mysong (
    personCode VARCHAR(32),
    songID VARCHAR(32),
    songName VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS usermusiclist (
    personCode VARCHAR(32),
    musicUrlStatus INT,
    fileName VARCHAR(255),
    musicUrl VARCHAR(512) PRIMARY KEY
);

-- The administrator logs in as "!demo" with password 1230 (token as Test/TestJDBC prints it).
INSERT IGNORE INTO adminlist VALUES ('#1000000000000', 'demo', '1230', 0, 2, '3153F8D6587ECCA61CD28BAAE5E34AA1', '');

INSERT IGNORE INTO asktime VALUES (1, '0-1s', 0), (2, '1-2s', 0), (3, '2-3s', 0), (4, '3-5s', 0), (5, '5s+', 0);

INSERT IGNORE INTO linecount VALUES ('linecount', 0);

INSERT IGNORE INTO songlist VALUES
    ('1001', 'Morning Light', 'Lin Yu', 1),
    ('1002', 'River Song', 'Chen Hao', 2),
    ('1003', 'Blue Night', 'Wang Lei', 3),
    ('1004', 'Autumn Rain', 'Zhao Min', 4);
