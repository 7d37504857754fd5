#!/usr/bin/env python3
"""Stand-in for the app's server, run on this machine: the API under /v1/ and the web pages that the
app's web views open (sign-in under /auth, the shop, the terms of use, the contact page).

It answers from the data files in data/ and from each request: events by date, the app status by
comparing versions, the timetable expanded from each line's first and last train and interval, and
the subway information. Errors are {"errors": {"name": ...}}, as the app's error mapping reads them.

    python3 stubs/server/server.py [--port 8765] [--data DIR]
"""
import argparse
import datetime
import html
import json
import os
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

JST = datetime.timezone(datetime.timedelta(hours=9))
TOKENS = set()          # access tokens issued by sign-in, until sign-out
LOCK = threading.Lock()


def load(data_dir, name):
    with open(os.path.join(data_dir, name), encoding="utf-8") as f:
        return json.load(f)


def version_tuple(text):
    return tuple(int(part) for part in text.split("."))


def events(data_dir, date, base):
    """The events that have not ended by the given date, with their dates placed relative to today
    and their links made absolute."""
    today = datetime.datetime.now(JST).replace(hour=0, minute=0, second=0, microsecond=0)
    out = []
    for event in load(data_dir, "events.json"):
        start = today + datetime.timedelta(days=event["fromDay"])
        end = today + datetime.timedelta(days=event["toDay"], hours=23, minutes=59)
        if end.date() < date:
            continue
        item = {k: v for k, v in event.items() if k not in ("fromDay", "toDay")}
        item["fromDate"] = start.isoformat()
        item["toDate"] = end.isoformat()
        for key in ("imageUrl", "flyerLink"):
            if item[key].startswith("/"):
                item[key] = base + item[key]
        out.append(item)
    return out


def timetable(data_dir):
    """Every train of every line, station, direction and day type, as the app stores them."""
    data = load(data_dir, "timetable.json")
    result = {}
    for line_key, line in data["lines"].items():
        stations = {}
        for station_key, (station, offset) in line["stations"].items():
            directions = {}
            for direction_key, (direction, destinations) in line["directions"].items():
                trains = []
                for day_type, day in sorted(data["dayTypes"].items()):
                    first = minutes(day["first"]) + offset
                    last = minutes(day["last"]) + offset
                    for n, at in enumerate(range(first, last + 1, day["interval"])):
                        trains.append({
                            "dayType": int(day_type), "line": line["line"], "station": station,
                            "direction": direction, "destination": destinations[n % len(destinations)],
                            "departure": "%02d:%02d" % (at // 60 % 24, at % 60),
                        })
                directions[direction_key] = trains
            stations[station_key] = directions
        result[line_key] = stations
    return result


def minutes(hhmm):
    h, m = hhmm.split(":")
    return int(h) * 60 + int(m)


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h1>%s</h1>%s</body></html>" % (html.escape(title), html.escape(title), body))


class Handler(BaseHTTPRequestHandler):
    data_dir = None

    def log_message(self, fmt, *args):
        if os.environ.get("STUB_SERVER_LOG"):
            super().log_message(fmt, *args)

    def send(self, status, body, kind="application/json; charset=utf-8", headers=()):
        raw = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(raw)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(raw)

    def json(self, value, status=200):
        self.send(status, json.dumps(value, ensure_ascii=False))

    def error(self, name, status):
        self.json({"errors": {"name": name}}, status)

    def html(self, title, body):
        self.send(200, page(title, body), "text/html; charset=utf-8")

    def redirect(self, location):
        self.send(302, "", "text/plain", [("Location", location)])

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        if parts[:1] == ["v1"]:
            return self.api(parts[1:], query)
        return self.web(parts, query)

    def do_POST(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[-1] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        if url.path == "/auth/sign_in":
            if not form.get("email") or not form.get("password"):
                return self.redirect("/auth/sign_in?failed=1")
            token = secrets.token_hex(16)
            with LOCK:
                TOKENS.add(token)
            back = {"redirect_url": form["redirect_url"]} if form.get("redirect_url") else {}
            return self.redirect("/auth/success?" + urlencode({"access_token": token, **back}))
        if url.path == "/auth/password_reset":
            return self.redirect("/auth/success_resign")
        self.error("INVALID_QUERY_DATA", 404)

    def api(self, parts, query):
        app = load(self.data_dir, "app.json")
        if app.get("maintenance"):
            return self.error("MAINTENANCE", 503)
        if parts[:1] == ["app_status"] and len(parts) == 3:
            minimum = app["minimumVersion"].get(parts[1])
            try:
                acceptable = minimum is not None and version_tuple(parts[2]) >= version_tuple(minimum)
            except ValueError:
                return self.error("INVALID_QUERY_DATA", 400)
            return self.json({"appStatus": "acceptable" if acceptable else "unacceptable"})
        if parts == ["receive_version"]:
            return self.json({"receiveVersion": app["receiveVersion"]})
        if parts == ["events"]:
            try:
                date = (datetime.date.fromisoformat(query["date"]) if "date" in query
                        else datetime.datetime.now(JST).date())
            except ValueError:
                return self.error("INVALID_QUERY_DATA", 400)
            return self.json(events(self.data_dir, date, "http://" + self.headers.get("Host", "localhost")))
        if parts == ["subway_revision"]:
            return self.json({"revision": load(self.data_dir, "timetable.json")["revision"]})
        if parts == ["subway_timetable"]:
            return self.json(timetable(self.data_dir))
        if parts == ["subway_information"]:
            return self.json(load(self.data_dir, "subway_information.json")["current"])
        if parts == ["subway_information_list"]:
            return self.json(load(self.data_dir, "subway_information.json")["list"])
        self.error("INVALID_QUERY_DATA", 404)

    def web(self, parts, query):
        token = query.get("access_token")
        signed_in = token in TOKENS
        if parts == ["auth", "sign_in"]:
            failed = "<p>Enter your e-mail address and password.</p>" if query.get("failed") else ""
            return self.html("Sign in", failed +
                             "<form method=\"post\" action=\"/auth/sign_in\">"
                             "<input name=\"redirect_url\" type=\"hidden\" value=\"%s\">"
                             "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                             "<button type=\"submit\">Sign in</button></form>"
                             "<p><a href=\"/auth/cancel\">Cancel</a></p>" % html.escape(query.get("redirect_url", ""), quote=True))
        if parts == ["auth", "user_information"]:
            if not signed_in:
                return self.redirect("/auth/sign_in")
            return self.html("User information", "<p>Signed in.</p>"
                             "<p><a href=\"/auth/signout?%s\">Sign out</a></p>"
                             "<p><a href=\"/auth/cancel\">Close</a></p>" % urlencode({"access_token": token}))
        if parts == ["auth", "signout"]:
            with LOCK:
                TOKENS.discard(token)
            return self.html("Signed out", "<p>You have signed out.</p>")
        if parts == ["auth", "email_confirm"]:
            confirmed = query.get("token_id") and query.get("token_code")
            return self.html("E-mail confirmation", "<p>%s</p><p><a href=\"/auth/sign_in\">Sign in</a></p>" % (
                "Your e-mail address is confirmed." if confirmed else "This link is not valid."))
        if parts == ["auth", "password_reset"]:
            return self.html("Password reset", "<form method=\"post\" action=\"/auth/password_reset\">"
                             "<input name=\"password\" type=\"password\"><button type=\"submit\">Reset</button></form>")
        if parts and parts[0] == "auth" and parts[1:] in (["success"], ["success_resign"], ["cancel"]):
            return self.html(parts[1].replace("_", " ").capitalize(), "")
        if parts[:1] == ["shop"]:
            return self.shop(parts[1:], token, signed_in)
        if parts == ["terms"]:
            return self.html("Terms of use", "<p>By using this app you agree to these terms.</p>")
        if parts == ["contact"]:
            return self.html("Contact", "<p>Write to the walkway association office.</p>")
        self.send(404, page("Not found", ""), "text/html; charset=utf-8")

    def shop(self, parts, token, signed_in):
        suffix = "?" + urlencode({"access_token": token}) if signed_in else ""
        if not parts:
            return self.html("Shops", "<p>%s</p><ul>"
                             "<li><a href=\"/shop/odori_stamp_rally%s\">Odori stamp rally</a></li>"
                             "<li><a href=\"/shop/akapurally%s\">Akapla rally</a></li>"
                             "<li><a href=\"/shop/item/1\">Cafe in the concourse</a></li>"
                             "<li><a href=\"/shop/item/2\">Bookshop at exit 5</a></li></ul>"
                             % ("Signed in." if signed_in else "Sign in to collect stamps.", suffix, suffix))
        if parts[0].startswith(("odori_stamp", "akapurally")):
            return self.html("Stamp rally", "<p>Scan the code at each shop.</p>"
                             "<p><a href=\"nzm5mzcxodu4-m7irdpez://barcode-reader?require_token=yes&amp;stamprally_id=1\">Scan</a></p>")
        if parts[0] == "item" and len(parts) == 2:
            return self.html("Shop %s" % parts[1], "<p>Opening hours 10:00-20:00.</p>")
        self.send(404, page("Not found", ""), "text/html; charset=utf-8")


def main(argv=None):
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args(argv)
    Handler.data_dir = args.data
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    print("stand-in server on port %d" % args.port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
