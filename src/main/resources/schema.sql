CREATE TABLE IF NOT EXISTS Company (
    sCompnyID VARCHAR(10) PRIMARY KEY,
    sCompnyNm VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS Branch (
    sBranchCd VARCHAR(10) PRIMARY KEY,
    sBranchNm VARCHAR(100),
    sCompnyID VARCHAR(10),
    cRecdStat CHAR(1),
    sModified VARCHAR(20),
    dModified DATETIME
);

CREATE TABLE IF NOT EXISTS Affiliated_Company (
    sCompnyCd VARCHAR(10) PRIMARY KEY,
    sCompnyNm VARCHAR(100),
    dAffiliat DATE,
    cRecdStat CHAR(1),
    sModified VARCHAR(20),
    dModified DATETIME
);
