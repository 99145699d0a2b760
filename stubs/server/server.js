// Stand-in for the FabHouse servers, for local runs and tests only:
//  - the REST backend behind the app's ApiInterface, under http://127.0.0.1:8080/api/ (data from
//    data.json, state in memory, reset at each start; mails are written to this log instead);
//  - the files under the app's getBaseURL() (placeholder images and docs/ in public/, uploads);
//  - the Parse backend: the real parse-server package on PostgreSQL at /parse, with LiveQuery;
//  - Pushy's push service (pushy.js) over HTTPS on 127.0.0.1:8443.
'use strict';
const fs = require('fs');
const path = require('path');
const http = require('http');
const https = require('https');
const crypto = require('crypto');
const express = require('express');
const multer = require('multer');
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || path.join(__dirname, 'run', 'parse-logs');
const { ParseServer } = require('parse-server');
const pushy = require('./pushy');

const PORT = 8080, PUSHY_PORT = 8443, HOST = '127.0.0.1';
const BASE = `http://${HOST}:${PORT}/`;
const PARSE = { appId: 'fabhouse', clientKey: 'fabhouse-client-key', masterKey: 'fabhouse-master-key' };
const RUN = path.join(__dirname, 'run');
const UPLOADS = path.join(RUN, 'uploads');
const data = JSON.parse(fs.readFileSync(process.env.FABHOUSE_DATA || path.join(__dirname, 'data.json'), 'utf8'));

// ---- dates: everything in data.json is relative to the start time -------------------------
const START = new Date();
const DAY = 86400000;
/** "yyyy-MM-dd'T'HH:mm:ss+0000", the form the app parses. */
const iso = d => d.toISOString().slice(0, 19) + '+0000';
const ymd = d => d.toISOString().slice(0, 10);
/** Today (UTC) plus `days`, at "HH:MM". */
function at(days, time = '00:00') {
    const d = new Date(Date.UTC(START.getUTCFullYear(), START.getUTCMonth(), START.getUTCDate() + days));
    const [h, m] = time.split(':').map(Number);
    d.setUTCHours(h, m);
    return d;
}
const ago = days => new Date(START.getTime() - days * DAY);

// ---- state ----------------------------------------------------------------------------------
let nextId = 1000;
const normEmail = e => String(e || '').replace(/\s/g, '').toLowerCase();
const users = data.users.map(u => ({ ...data.user_defaults, ...u, email: normEmail(u.email) }));
const sites = data.sites;
const houses = new Map(data.houses.map(h => [h.id, h]));
const rooms = new Map(data.rooms.map(r => [r.id, r]));
const tokens = new Map();      // access token -> user id
const verifCodes = new Map();  // e-mail -> sign-up code
const resetTokens = new Map(); // reset token -> user id
const photos = [], carpools = [];
const dietary = new Map(), feedback = new Map(), surveys = new Map(); // "event:user" -> answer
const events = data.events.map(e => {
    const ev = { ...e, start: at(e.start_in_days, e.start_time), end: at(e.start_in_days + (e.days || 1) - 1, e.end_time) };
    for (const p of e.photos || []) {
        photos.push({ id: nextId++, event_id: e.id, user_id: p.user, title: p.title, image: p.image,
            image_thumb: p.image_thumb || p.image, created: ago(p.days_ago || 0) });
    }
    for (const c of e.carpooling || []) {
        carpools.push({ id: nextId++, event_id: e.id, user_id: c.user, city: c.city, state: c.state, zip_code: c.zip_code,
            lieu: houses.get(e.house_id).name, date: iso(at(e.start_in_days + (c.day || 0), c.time)),
            is_to_fabhouse: !!c.is_to_fabhouse, is_done: !!c.is_done });
    }
    return ev;
});
const userById = id => users.find(u => u.id === id);
const userByEmail = e => users.find(u => u.email === normEmail(e));
const newToken = (n = 30) => crypto.randomBytes(n).toString('hex');

// ---- JSON shapes read by the app's Gson models -------------------------------------------------
const siteJson = id => sites.find(s => s.id === id) || null;
function userJson(u) {
    const { password, site_id, is_blocked, device_id, ...rest } = u;
    return { ...rest, site: siteJson(site_id) };
}
const personJson = u => ({
    id: u.id, email: u.email, first_name: u.first_name, last_name: u.last_name, photo: u.photo, phone: u.phone,
    position: u.position, company: u.company, linkedin_account: u.linkedin_account, is_accept_chat: u.is_accept_chat,
    is_active: !u.is_blocked, is_support: u.is_support, site: siteJson(u.site_id),
});
function houseJson(id, ev) {
    const h = houses.get(id);
    return { id: h.id, name: h.name, features: { ...h.features, ...(ev && ev.features) } };
}
const photosOf = ids => ids.map(userById).filter(u => u && u.photo).map(u => u.photo);
const supportOf = houseId => users.filter(u => u.is_support && u.house_id === houseId);
/** People of other events in the same house whose days overlap this event's. */
function visitorsOf(ev) {
    const ids = new Set();
    for (const o of events) {
        if (o.id !== ev.id && o.house_id === ev.house_id && o.start <= ev.end && o.end >= ev.start) {
            o.participants.forEach(id => ev.participants.includes(id) || ids.add(id));
        }
    }
    return [...ids].map(userById).filter(Boolean);
}
function eventJson(ev) {
    return {
        id: ev.id, title: ev.title, access_code: ev.access_code, start_date: iso(ev.start), end_date: iso(ev.end),
        participants_count: ev.participants.length, participants_images: photosOf(ev.participants),
        fab_house: houseJson(ev.house_id, ev), support_avatars: photosOf(supportOf(ev.house_id).map(u => u.id)),
    };
}
function eventDetailsJson(ev, u) {
    const h = houses.get(ev.house_id), key = `${ev.id}:${u.id}`, visitors = visitorsOf(ev);
    const day = n => ymd(at(ev.start_in_days + (n || 0)));
    return {
        ...eventJson(ev),
        wifi_id: ev.wifi_id === undefined ? h.wifi_id : ev.wifi_id, wifi_pwd: ev.wifi_pwd === undefined ? h.wifi_pwd : ev.wifi_pwd,
        room: ev.room_id ? rooms.get(ev.room_id) : null, applicant: ev.applicant, organizer: ev.organizer,
        category: ev.category, description: ev.description,
        user_actions: { dietary_done: dietary.has(key), feedback_done: feedback.has(key), survey_done: surveys.has(key) },
        visitors_count: visitors.length, visitors_images: visitors.filter(v => v.photo).map(v => v.photo),
        survey_extra_questions: ev.survey_extra_questions || {}, is_user_participant: ev.participants.includes(u.id),
        program: (ev.program || []).map(p => ({ date: day(p.day), start_time: p.start_time, end_time: p.end_time, description: p.description })),
        menu: (ev.menu || []).map(m => ({ date: day(m.day), starter: m.starter, main_course: m.main_course, dessert: m.dessert })),
    };
}
/** A photo: gallery photos carry their owner and the gallery date, wall photos the wall date only. */
function imageJson(p, wall) {
    const u = userById(p.user_id) || {}, j = { id: p.id, title: p.title, image: p.image, image_thumb: p.image_thumb };
    if (wall) return { ...j, published_date_wall: iso(p.created) };
    return { ...j, published_date_galery: iso(p.created), user: { id: u.id, first_name: u.first_name, last_name: u.last_name, photo: u.photo } };
}
/** One page (20 a page) in the {data, meta} form of the gallery and wall endpoints. */
function paged(list, page, wall, perPage = 20) {
    page = Math.max(1, parseInt(page, 10) || 1);
    const last = Math.max(1, Math.ceil(list.length / perPage));
    return { data: list.slice((page - 1) * perPage, page * perPage).map(p => imageJson(p, wall)),
        meta: { current_page: page, last_page: last, per_page: perPage, total: list.length } };
}
const newsJson = n => ({
    id: n.id, title: n.title, content: n.content, photo: n.photo, video_link: n.video_link,
    date: iso(ago(n.days_ago || 0)), category: n.category, fab_house: houseJson(n.house_id),
});
function carpoolingJson(eventId) {
    const byUser = new Map();
    for (const c of carpools.filter(c => c.event_id === eventId)) {
        if (!byUser.has(c.user_id)) byUser.set(c.user_id, []);
        byUser.get(c.user_id).push(c);
    }
    return [...byUser].map(([uid, list]) => {
        const u = userById(uid);
        return { id: u.id, email: u.email, first_name: u.first_name, last_name: u.last_name, photo: u.photo, phone: u.phone,
            is_accept_chat: u.is_accept_chat, car_pooling: list.map(({ event_id, user_id, ...c }) => c) };
    });
}

/** Saves a "data:image/...;base64," string (or bare base64) under run/uploads and returns its relative URL. */
function saveImage(dataUri, folder) {
    const m = /^data:image\/(\w+);base64,(.*)$/s.exec(dataUri);
    const ext = m ? m[1].replace('jpeg', 'jpg') : 'jpg';
    const name = `${Date.now()}-${crypto.randomBytes(4).toString('hex')}.${ext}`;
    fs.mkdirSync(path.join(UPLOADS, folder), { recursive: true });
    fs.writeFileSync(path.join(UPLOADS, folder, name), Buffer.from(m ? m[2] : dataUri, 'base64'));
    return `storage/uploads/${folder}/${name}`;
}

/** Keeps the Parse account's password in step with the REST one (same e-mail as username). */
async function syncParsePassword(email, password) {
    const h = { 'X-Parse-Application-Id': PARSE.appId, 'X-Parse-Master-Key': PARSE.masterKey, 'Content-Type': 'application/json' };
    try {
        const q = await fetch(`${BASE}parse/users?where=${encodeURIComponent(JSON.stringify({ username: email }))}`, { headers: h });
        for (const pu of (await q.json()).results || []) {
            await fetch(`${BASE}parse/users/${pu.objectId}`, { method: 'PUT', headers: h, body: JSON.stringify({ password }) });
        }
    } catch (e) { console.log('[parse] password sync failed:', e.message); }
}

// ---- REST API ---------------------------------------------------------------------------------
const api = express.Router();
api.use(express.json({ limit: '50mb' }));
api.use(multer({ limits: { fieldSize: 50 * 1024 * 1024 } }).any()); // multipart forms (fields in req.body)
api.use((req, res, next) => {
    const keys = Object.keys(req.body || {}).map(k => /password|photo|files/.test(k) ? k + '=…' : `${k}=${req.body[k]}`);
    console.log(`[api] ${req.method} ${req.originalUrl} ${keys.join(' ')}`);
    next();
});
const err = (res, status, message) => res.status(status).json({ code: status, message });
const loginAnswer = (u, message) => {
    const token = newToken();
    tokens.set(token, u.id);
    return { code: 200, message, access_token: token, token_type: 'Bearer', user: userJson(u) };
};

api.get('/', (req, res) => res.json({ name: 'FabHouse API stand-in', time: iso(new Date()) }));
api.get('/v1/app-versions', (req, res) => res.json(data.app_versions));

api.post('/v1/users/login', (req, res) => {
    const u = userByEmail(req.body.email);
    if (!u || u.password !== req.body.password) return res.json({ code: 401, message: 'LOGIN_FAILED_CREDENTIALS' });
    if (u.is_blocked) return res.json({ code: 401, message: 'LOGIN_FAILED_BLOCKED_ACCOUNT' });
    if (req.body.device_id) u.device_id = req.body.device_id;
    res.json(loginAnswer(u, 'LOGIN_SUCCESS'));
});

api.post('/v2/users/send-verif-email', (req, res) => {
    const email = normEmail(req.body.email);
    if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) return err(res, 422, 'INVALID_EMAIL');
    if (userByEmail(email)) return err(res, 401, 'EMAIL_ALREADY_USED');
    const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
    verifCodes.set(email, code);
    console.log(`[mail] to ${email} (${req.body.language || 'en'}): your FabHouse verification code is ${code}`);
    res.json({ code: 200, message: 'VERIF_EMAIL_SENT' });
});

api.post('/v2/users', (req, res) => {
    const b = req.body, email = normEmail(b.email);
    if (userByEmail(email)) return res.json({ code: 401, message: 'REGISTER_FAILED_EMAIL_ALREADY_USED' });
    if ((data.not_allowed_domains || []).includes(email.split('@')[1])) return res.json({ code: 401, message: 'REGISTER_FAILED_NOT_ALLOWED' });
    if (!verifCodes.has(email) || verifCodes.get(email) !== String(b.verif_code || '').trim()) return err(res, 422, 'REGISTER_FAILED_WRONG_CODE');
    if (!b.password || !b.first_name || !b.last_name) return err(res, 422, 'REGISTER_FAILED_MISSING_FIELDS');
    verifCodes.delete(email);
    const u = { ...data.user_defaults, id: nextId++, email, password: b.password, first_name: b.first_name,
        last_name: b.last_name, language: b.language || 'en', device_id: b.device_id || null };
    users.push(u);
    console.log(`[api] registered user ${u.id} ${email}`);
    res.json(loginAnswer(u, 'REGISTER_SUCCESS'));
});

api.post('/v1/users/password/recover', (req, res) => {
    const u = userByEmail(req.body.email);
    if (!u) return err(res, 404, 'EMAIL_NOT_FOUND');
    const t = newToken(20);
    resetTokens.set(t, u.id);
    console.log(`[mail] to ${u.email}: reset your FabHouse password at ${BASE}reset-password?token=${t}`);
    res.json([]);
});

api.post('/v1/users/password/set', async (req, res) => {
    const u = userById(resetTokens.get(req.body.token));
    if (!u) return err(res, 404, 'RESET_TOKEN_INVALID');
    if (!req.body.password) return err(res, 422, 'PASSWORD_REQUIRED');
    resetTokens.delete(req.body.token);
    u.password = req.body.password;
    await syncParsePassword(u.email, u.password);
    res.json(loginAnswer(u, 'PASSWORD_SET'));
});

// Everything below needs "Authorization: Bearer <access token>".
api.use((req, res, next) => {
    const m = /^Bearer\s+(\S+)$/i.exec(req.get('Authorization') || '');
    req.user = m && userById(tokens.get(m[1]));
    if (!req.user || req.user.is_blocked) return err(res, 401, 'UNAUTHENTICATED');
    req.token = m[1];
    next();
});

api.post('/v1/users/logout', (req, res) => {
    tokens.delete(req.token);
    if (!req.body.device_id || req.body.device_id === req.user.device_id) req.user.device_id = null;
    res.json({ code: 200, message: 'LOGOUT_SUCCESS' });
});
api.get('/v1/users/me', (req, res) => res.json(userJson(req.user)));

const EDITABLE = ['email', 'first_name', 'last_name', 'phone', 'position', 'linkedin_account', 'company', 'language',
    'is_notif', 'is_notif_news', 'is_notif_car_pooling', 'is_accept_chat', 'others', 'receive_email_confirmation'];
api.put('/v1/users/me', (req, res) => {
    const b = req.body, u = req.user;
    for (const k of ['first_name', 'last_name']) if (k in b && !String(b[k]).trim()) return err(res, 422, `${k.toUpperCase()}_REQUIRED`);
    if ('email' in b && normEmail(b.email) !== u.email && userByEmail(b.email)) return err(res, 422, 'EMAIL_ALREADY_USED');
    if ('site' in b && b.site !== null && !siteJson(Number(b.site))) return err(res, 422, 'UNKNOWN_SITE');
    for (const k of EDITABLE) if (k in b && b[k] !== null) u[k] = k === 'email' ? normEmail(b[k]) : b[k];
    if ('site' in b && b.site !== null) u.site_id = Number(b.site);
    if (b.photo) u.photo = saveImage(b.photo, 'users');
    res.json(userJson(u));
});
api.put('/v1/users/device', (req, res) => {
    req.user.device_id = req.body.device_id || null;
    res.json({ code: 200, message: 'DEVICE_SAVED', user: userJson(req.user) });
});
api.get('/v1/sites', (req, res) => res.json(sites));

/** The user's events: those they take part in, and for support staff every event of their house. */
const mine = u => events.filter(e => e.participants.includes(u.id) || (u.is_support && e.house_id === u.house_id));
api.get('/v1/events', (req, res) => res.json(mine(req.user).filter(e => e.end >= new Date())
    .sort((a, b) => a.start - b.start).map(eventJson)));
api.get('/v1/events/past/:year', (req, res) => res.json(mine(req.user)
    .filter(e => e.end < new Date() && e.start.getUTCFullYear() === Number(req.params.year))
    .sort((a, b) => b.start - a.start).map(eventJson)));
api.get('/v1/myroomlist', (req, res) => res.json([...new Set(mine(req.user).map(e => e.room_id))].filter(Boolean)
    .map(id => rooms.get(id)).map(r => ({ id: r.id, typeRoom: r.name, capacity: String(r.capacity || 12) }))));

// Routes with an event id: 404 for an unknown event.
api.param('event', (req, res, next, id) => {
    req.event = events.find(e => e.id === Number(id));
    if (!req.event) return err(res, 404, 'EVENT_NOT_FOUND');
    req.key = `${req.event.id}:${req.user.id}`;
    next();
});
api.get('/v1/events/:event', (req, res) => res.json(eventDetailsJson(req.event, req.user)));
api.get('/v1/events/:event/participants', (req, res) => res.json(req.event.participants.map(userById).filter(Boolean).map(personJson)));
api.get('/v1/events/:event/visitors', (req, res) => res.json(visitorsOf(req.event).map(personJson)));
api.get('/v1/events/:event/support', (req, res) => res.json(supportOf(req.event.house_id).map(personJson)));

api.get('/v1/events/:event/gallery', (req, res) => res.json(paged(photos.filter(p => p.event_id === req.event.id)
    .sort((a, b) => b.created - a.created || b.id - a.id), req.query.page)));
api.post('/v1/events/:event/add-photos', (req, res) => {
    let files = req.body.files || [];
    if (!Array.isArray(files)) files = [files];
    for (const f of req.files || []) files.push(`data:${f.mimetype};base64,${f.buffer.toString('base64')}`);
    if (!files.length) return err(res, 422, 'FILES_REQUIRED');
    const added = files.map(f => {
        const image = saveImage(f, 'gallery');
        const p = { id: nextId++, event_id: req.event.id, user_id: req.user.id, title: req.body.legend || '', image, image_thumb: image, created: new Date() };
        photos.push(p);
        return imageJson(p);
    });
    res.json({ code: 200, message: 'PHOTOS_ADDED', data: added });
});
api.delete('/v1/events/:event/gallery/:id', (req, res) => {
    const i = photos.findIndex(p => p.id === Number(req.params.id) && p.event_id === req.event.id);
    if (i < 0) return err(res, 404, 'PHOTO_NOT_FOUND');
    if (photos[i].user_id !== req.user.id) return err(res, 403, 'NOT_YOUR_PHOTO');
    photos.splice(i, 1);
    res.json({ code: 200, message: 'PHOTO_DELETED' });
});

api.get('/v1/events/:event/car-pooling', (req, res) => res.json(carpoolingJson(req.event.id)));
const CARPOOL = ['city', 'state', 'zip_code', 'lieu', 'date', 'is_to_fabhouse', 'is_done'];
api.post('/v1/events/:event/car-pooling', (req, res) => {
    const b = req.body;
    if (!b.city || !b.date) return err(res, 422, 'CITY_AND_DATE_REQUIRED');
    const c = { id: nextId++, event_id: req.event.id, user_id: req.user.id, is_to_fabhouse: false, is_done: false, lieu: houses.get(req.event.house_id).name };
    CARPOOL.forEach(k => k in b && (c[k] = b[k]));
    carpools.push(c);
    res.json(carpoolingJson(req.event.id).find(x => x.id === req.user.id));
});
function ownCarpool(req, res) {
    const c = carpools.find(x => x.id === Number(req.params.id) && x.event_id === req.event.id);
    if (!c) return err(res, 404, 'CARPOOLING_NOT_FOUND') && null;
    if (c.user_id !== req.user.id) return err(res, 403, 'NOT_YOUR_CARPOOLING') && null;
    return c;
}
api.put('/v1/events/:event/car-pooling/:id', (req, res) => {
    const c = ownCarpool(req, res);
    if (!c) return;
    CARPOOL.forEach(k => k in req.body && req.body[k] !== null && (c[k] = req.body[k]));
    res.json(carpoolingJson(req.event.id).find(x => x.id === req.user.id));
});
api.delete('/v1/events/:event/car-pooling/:id', (req, res) => {
    const c = ownCarpool(req, res);
    if (!c) return;
    carpools.splice(carpools.indexOf(c), 1);
    res.json([]);
});

api.get('/v1/dietary/options', (req, res) => res.json(data.dietary_options));
api.get('/v1/events/:event/dietary', (req, res) => res.json({ options: dietary.get(req.key) || [] }));
api.post('/v1/events/:event/dietary', (req, res) => {
    const ids = (req.body.options || []).map(Number);
    if (!ids.length || ids.some(id => !data.dietary_options.some(o => o.id === id))) return err(res, 422, 'OPTIONS_INVALID');
    if (dietary.has(req.key)) return err(res, 409, 'ALREADY_SENT');
    dietary.set(req.key, ids);
    res.status(201).json([]);
});
api.get('/v1/events/:event/feedback', (req, res) => res.json(feedback.has(req.key) ? [feedback.get(req.key)] : []));
api.post('/v1/events/:event/feedback', (req, res) => {
    const rate = Number(req.body.rating);
    if (!(rate >= 1 && rate <= 5) || !req.body.message) return err(res, 422, 'RATING_AND_MESSAGE_REQUIRED');
    if (feedback.has(req.key)) return err(res, 409, 'ALREADY_SENT');
    feedback.set(req.key, { message: req.body.message, rate, created_at: iso(new Date()) });
    res.status(201).json([]);
});
api.get('/v1/events/:event/survey', (req, res) => surveys.has(req.key) ? res.json(surveys.get(req.key)) : err(res, 404, 'SURVEY_NOT_FOUND'));
api.post('/v1/events/:event/survey', (req, res) => {
    if (surveys.has(req.key)) return err(res, 409, 'ALREADY_SENT');
    const b = req.body; // yes/no answers arrive as 0/1 and are read back as booleans
    surveys.set(req.key, { ...b, meet_requirements: !!Number(b.meet_requirements) || b.meet_requirements === true,
        have_necessary_support: !!Number(b.have_necessary_support) || b.have_necessary_support === true, created_at: iso(new Date()) });
    res.status(201).json([]);
});

const sortedNews = () => [...data.news].sort((a, b) => (a.days_ago || 0) - (b.days_ago || 0));
const page = (list, q) => list.slice(Number(q.start) || 0, (Number(q.start) || 0) + (Number(q.limit) || 30)).map(newsJson);
api.get('/v1/news', (req, res) => res.json(page(sortedNews(), req.query)));
api.get('/v1/news-by-categories/:category', (req, res) => res.json(page(sortedNews().filter(n => String(n.category) === req.params.category), req.query)));
api.get('/v1/news/:id', (req, res) => {
    const n = data.news.find(x => x.id === Number(req.params.id));
    n ? res.json(newsJson(n)) : err(res, 404, 'NEWS_NOT_FOUND');
});
api.get('/v1/categories', (req, res) => res.json(data.categories));
api.get('/v1/notices', (req, res) => res.json([...data.notices].sort((a, b) => (a.days_ago || 0) - (b.days_ago || 0))
    .map(n => ({ id: n.id, body: n.body, created_at: iso(ago(n.days_ago || 0)), house: n.house_id }))));

const wall = houseId => photos.filter(p => events.find(e => e.id === p.event_id).house_id === houseId)
    .sort((a, b) => b.created - a.created || b.id - a.id);
api.get('/v1/photos-wall', (req, res) => res.json(Object.fromEntries([...houses.keys()].map(id => [id, wall(id).slice(0, 10).map(p => imageJson(p, true))]))));
api.get('/v1/photos-wall/:house', (req, res) => houses.has(Number(req.params.house))
    ? res.json(paged(wall(Number(req.params.house)), req.query.page, true)) : err(res, 404, 'FABHOUSE_NOT_FOUND'));
api.get('/v1/fabhouse/:house/info', (req, res) => {
    const h = houses.get(Number(req.params.house));
    h ? res.json({ id: h.id, name: h.name, ...h.info }) : err(res, 404, 'FABHOUSE_NOT_FOUND');
});
api.use((req, res) => err(res, 404, 'NOT_FOUND'));

// ---- Parse ----------------------------------------------------------------------------------
/**
 * The app asks for messages whose array "group_member" contains an address with a quoted
 * $regex ("\Q...\E", the SDK's whereContains). PostgreSQL can't run $regex on an array, so
 * that form becomes "the array holds this address" ($all) before the query runs.
 */
function containsOnArrays(where) {
    for (const sub of [...(where.$or || []), ...(where.$and || [])]) containsOnArrays(sub);
    const c = where.group_member, m = c && typeof c.$regex === 'string' && /^\\Q(.*)\\E$/s.exec(c.$regex);
    if (m) {
        const { $regex, $options, ...rest } = c;
        where.group_member = { ...rest, $all: [...(rest.$all || []), m[1]] };
    }
}

// ---- start ------------------------------------------------------------------------------------
async function main() {
    fs.rmSync(UPLOADS, { recursive: true, force: true });
    const parse = new ParseServer({
        ...PARSE,
        maintenanceKey: 'fabhouse-maintenance-key',
        databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://fabhouse:fabhouse@127.0.0.1:5432/fabhouse',
        serverURL: `${BASE}parse`,
        publicServerURL: `${BASE}parse`,
        allowClientClassCreation: true,
        enforcePrivateUsers: false,
        liveQuery: { classNames: ['Message'] },
        logLevel: 'error',
        cloud: Parse => Parse.Cloud.beforeFind('Message', req => containsOnArrays(req.query._where)),
    });
    await parse.start();

    const app = express();
    app.use('/parse', parse.app);
    app.use('/api', api);
    app.use(express.static(path.join(__dirname, 'public')));
    app.use('/storage/uploads', express.static(UPLOADS));
    // The page behind the e-mailed reset link (the app opens the same URL itself).
    app.get('/reset-password', (req, res) => res.send('<p>Open this link on your phone to set a new FabHouse password in the app.</p>'));
    const server = http.createServer(app);
    await ParseServer.createLiveQueryServer(server);
    server.listen(PORT, HOST, () => console.log(`[server] REST ${BASE}api/  Parse ${BASE}parse  LiveQuery ws://${HOST}:${PORT}/parse`));

    const tls = { key: fs.readFileSync(path.join(RUN, 'pushy.key')), cert: fs.readFileSync(path.join(RUN, 'pushy.crt')) };
    https.createServer(tls, pushy.app()).listen(PUSHY_PORT, HOST, () => console.log(`[server] Pushy stand-in https://${HOST}:${PUSHY_PORT}`));
}
main().catch(e => { console.error(e); process.exit(1); });
