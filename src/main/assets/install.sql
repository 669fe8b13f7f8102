CREATE INDEX IF NOT EXISTS document_dtid ON document (dtid);
