// Stand-in for Pushy's push service (the cloud API that the me.pushy:sdk talks to, pointed here
// through Pushy.setEnterpriseConfig). Hands out device tokens and keeps each device's topics.
// No pushes are delivered. Answers JSON as observed from the SDK.
const crypto = require('crypto');
const express = require('express');

const devices = new Map(); // token -> {auth, androidId, app, topics: Set}

function app() {
    const api = express();
    api.use(express.json());
    api.use((req, res, next) => { console.log(`[pushy] ${req.method} ${req.path}`); next(); });
    const dev = (req, res) => {
        const d = devices.get(req.body.token);
        if (!d || d.auth !== req.body.auth) {
            res.status(401).json({ error: 'Invalid device credentials', code: 'AUTH_FAILED' });
            return null;
        }
        return d;
    };
    api.post('/register', (req, res) => {
        const token = crypto.randomBytes(11).toString('hex');
        const auth = crypto.randomBytes(32).toString('hex');
        devices.set(token, { auth, androidId: req.body.androidId, app: req.body.app || req.body.appId, topics: new Set() });
        console.log(`[pushy] registered device ${token}`);
        res.json({ token, auth });
    });
    api.post('/devices/auth', (req, res) => { if (dev(req, res)) res.json({ success: true }); });
    api.post('/devices/subscribe', (req, res) => {
        const d = dev(req, res);
        if (d) { (req.body.topics || []).forEach(t => d.topics.add(t)); res.json({ success: true }); }
    });
    api.post('/devices/unsubscribe', (req, res) => {
        const d = dev(req, res);
        if (d) { (req.body.topics || []).forEach(t => d.topics.delete(t)); res.json({ success: true }); }
    });
    // For tests: a device's topics.
    api.get('/devices/:token/topics', (req, res) => {
        const d = devices.get(req.params.token);
        if (!d) return res.status(404).json({ error: 'Unknown device' });
        res.json({ token: req.params.token, topics: [...d.topics] });
    });
    api.use((req, res) => res.status(404).json({ error: 'Not found' }));
    return api;
}

module.exports = { app, devices };
