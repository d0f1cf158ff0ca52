// Local Parse server that feeds the TV app: parse-server on PostgreSQL, mounted at /1 on
// localhost:1337, with the app id and client key that Application.java names. When class Tivi
// is empty it loads the sample channels of channels.json. Started by start.sh.
const express = require('express');
const { ParseServer } = require('parse-server');
const channels = require('./channels.json');

const PORT = 1337;
const serverURL = `http://localhost:${PORT}/1`;
const appId = 'YOUR_PARSE_APPLICATION_ID';
const masterKey = process.env.PARSE_MASTER_KEY || 'tiviviet-local-master-key';

async function seed() {
  const headers = {
    'X-Parse-Application-Id': appId,
    'X-Parse-Master-Key': masterKey,
    'Content-Type': 'application/json',
  };
  // Postgres answers an unfiltered count with an estimate, so look for one row instead.
  const found = await fetch(`${serverURL}/classes/Tivi?limit=1`, { headers });
  const { results } = await found.json();
  if (results.length > 0) return;
  for (const channel of channels) {
    const saved = await fetch(`${serverURL}/classes/Tivi`, { method: 'POST', headers, body: JSON.stringify(channel) });
    if (!saved.ok) throw new Error(`cannot save ${channel.name}: ${await saved.text()}`);
  }
  console.log(`loaded ${channels.length} sample channels`);
}

async function main() {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI || 'postgres://tiviviet:tiviviet@localhost:5432/tiviviet',
    appId,
    clientKey: 'YOUR_PARSE_CLIENT_KEY',
    masterKey,
    masterKeyIps: ['127.0.0.1', '::1'],
    serverURL,
  });
  await server.start();
  const app = express();
  app.use('/1', server.app);
  await new Promise((resolve) => app.listen(PORT, '127.0.0.1', resolve));
  await seed();
  console.log('parse-server ready');
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
